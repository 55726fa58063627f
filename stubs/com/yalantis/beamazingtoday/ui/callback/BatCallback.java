/*
 * Stand-in for the list library's touch callback: a swipe deletes a row, a drag moves it.
 */
package com.yalantis.beamazingtoday.ui.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.listeners.BatListener;

public class BatCallback extends ItemTouchHelper.SimpleCallback {
    private final BatListener listener;

    public BatCallback(BatListener listener) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.delete(viewHolder.getAdapterPosition());
    }
}
