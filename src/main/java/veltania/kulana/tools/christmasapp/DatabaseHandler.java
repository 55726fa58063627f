/*
 * Keeps wishes in a single tasks table of wishlist.db and hands them out as Task objects sorted by
 * id. Each method fetches the database from the helper itself. A caller that saves the whole list
 * clears it with deleteAll and then inserts each item with addTask, choosing the ids.
 */
package veltania.kulana.tools.christmasapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wish list; ToDoList replaces the whole table when it saves.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_TASKS = "tasks";

    public DatabaseHandler(Context context) {
        super(context, "wishlist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting an id that already exists is refused.
        db.execSQL("CREATE TABLE " + TABLE_TASKS + " (id INTEGER PRIMARY KEY, name TEXT, checked INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Task> getAllTasks() {
        List<Task> tasks = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_TASKS, new String[]{"id", "name", "checked"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            tasks.add(new Task(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        return tasks;
    }

    public void addTask(Task task) {
        ContentValues values = new ContentValues();
        values.put("id", task.getId());
        values.put("name", task.getName());
        // Stores the 0 or 1 the Task holds as it is.
        values.put("checked", task.isChecked());
        // SQLiteDatabase.insert returns -1 on a failed insert, such as a duplicate id, instead of
        // throwing, and that result is not looked at here.
        getWritableDatabase().insert(TABLE_TASKS, null, values);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_TASKS, null, null);
    }
}
