/*
 * Stand-in for the list library: what the add field, a swipe and a drag ask of the list's owner.
 */
package com.yalantis.beamazingtoday.listeners;

public interface BatListener {
    void add(String content);

    void delete(int position);

    void move(int fromPosition, int toPosition);
}
