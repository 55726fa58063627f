/*
 * One wish in the list widget: its text is set once, while its checked state starts false and is
 * changed through setChecked when the row's box is ticked.
 */
package veltania.kulana.tools.christmasapp;

import com.yalantis.beamazingtoday.interfaces.BatModel;

/**
 * A wish as the list shows it.
 */
public class Goal implements BatModel {
    private String text;
    private boolean checked;

    public Goal(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
