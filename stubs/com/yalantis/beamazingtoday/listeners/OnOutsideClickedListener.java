/*
 * Stand-in for the list library: a tap on the list outside its rows.
 */
package com.yalantis.beamazingtoday.listeners;

public interface OnOutsideClickedListener {
    void onOutsideClicked();
}
