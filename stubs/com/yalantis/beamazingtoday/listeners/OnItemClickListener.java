/*
 * Stand-in for the list library: a tap on a row.
 */
package com.yalantis.beamazingtoday.listeners;

import com.yalantis.beamazingtoday.interfaces.BatModel;

public interface OnItemClickListener {
    void onClick(BatModel item, int position);
}
