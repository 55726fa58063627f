/*
 * Stand-in for the list library's list view: a text field with an add button above a
 * RecyclerView. The add button hands the typed text to the add listener and clears the field.
 */
package com.yalantis.beamazingtoday.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.listeners.BatListener;

public class BatRecyclerView extends LinearLayout {
    private final EditText text;
    private final Button addButton;
    private final RecyclerView recyclerView;
    private BatListener addItemListener;

    public BatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout addRow = new LinearLayout(context);
        text = new EditText(context);
        text.setSingleLine(true);
        addRow.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton = new Button(context);
        addButton.setText("+");
        addButton.setTextColor(Color.WHITE);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString();
                if (addItemListener != null && !content.trim().isEmpty()) {
                    addItemListener.add(content);
                }
                text.setText("");
            }
        });
        addRow.addView(addButton);
        addView(addRow);

        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    public void setAddButtonColor(int color) {
        addButton.setBackgroundColor(color);
    }

    public void setAddItemListener(BatListener listener) {
        addItemListener = listener;
    }

    /**
     * The library folds its open add field back; here the field gives up the focus.
     */
    public void revertAnimation() {
        text.clearFocus();
    }
}
