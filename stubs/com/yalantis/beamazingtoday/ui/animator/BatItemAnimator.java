/*
 * Stand-in for the list library's item animator: the default animations of RecyclerView.
 */
package com.yalantis.beamazingtoday.ui.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class BatItemAnimator extends DefaultItemAnimator {

    /**
     * The library marks the row that a drag moves to; the default move animation needs no mark.
     */
    public void setPosition(int position) {
    }
}
