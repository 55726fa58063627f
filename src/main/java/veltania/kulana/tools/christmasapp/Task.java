/*
 * An unchanging row of the tasks table, whose isChecked returns the stored integer 0 or 1 rather
 * than a boolean.
 */
package veltania.kulana.tools.christmasapp;

/**
 * A saved wish; checked is 1 when ticked off, else 0.
 */
public class Task {
    private int id;
    private String name;
    private int checked;

    public Task(int id, String name, int checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int isChecked() {
        return checked;
    }
}
