/*
 * Stand-in for the list library's adapter: each row shows an item's text and a check box that
 * sets its checked state; a tap on a row goes to the OnItemClickListener, a tap on the list
 * below the rows to the OnOutsideClickedListener.
 */
package com.yalantis.beamazingtoday.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.interfaces.BatModel;
import com.yalantis.beamazingtoday.listeners.BatListener;
import com.yalantis.beamazingtoday.listeners.OnItemClickListener;
import com.yalantis.beamazingtoday.listeners.OnOutsideClickedListener;
import com.yalantis.beamazingtoday.ui.animator.BatItemAnimator;

import java.util.List;

public class BatAdapter extends RecyclerView.Adapter<BatAdapter.ViewHolder> {
    private final List<BatModel> items;
    private OnItemClickListener itemClickListener;
    private OnOutsideClickedListener outsideClickListener;

    public BatAdapter(List<BatModel> items, BatListener listener, BatItemAnimator animator) {
        this.items = items;
    }

    public BatAdapter setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public BatAdapter setOnOutsideClickListener(OnOutsideClickedListener listener) {
        outsideClickListener = listener;
        return this;
    }

    /**
     * type 0: an item inserted at positions[0]; 1: removed from positions[0]; 2: moved from
     * positions[0] to positions[1].
     */
    public void notify(int type, int... positions) {
        if (type == 0) {
            notifyItemInserted(positions[0]);
        } else if (type == 1) {
            notifyItemRemoved(positions[0]);
        } else if (type == 2) {
            notifyItemMoved(positions[0], positions[1]);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && outsideClickListener != null
                        && rv.findChildViewUnder(e.getX(), e.getY()) == null) {
                    outsideClickListener.onOutsideClicked();
                }
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BatModel item = items.get(position);
        holder.text.setText(item.getText());
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isChecked());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.setChecked(checked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView text;

        ViewHolder(LinearLayout row) {
            super(row);
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            check = new CheckBox(row.getContext());
            text = new TextView(row.getContext());
            row.addView(check);
            row.addView(text);
        }
    }
}
