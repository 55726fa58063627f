/*
 * Stand-in for the list library (com.yalantis.beamazingtoday, not served here): one row's item.
 */
package com.yalantis.beamazingtoday.interfaces;

public interface BatModel {
    String getText();

    boolean isChecked();

    void setChecked(boolean checked);
}
