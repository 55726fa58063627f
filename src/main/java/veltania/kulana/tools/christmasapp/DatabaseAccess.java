/*
 * Serves the quiz from one shared SQLite database, which is built by running the asset script
 * statement by statement when the file does not exist yet. getQuestions stores randomly drawn ids
 * in Globals, numbered from 1. getMore reads one question row and keeps its correct answer for
 * getAnswerValue. open must run before either query, because the database field stays null until
 * then.
 */
package veltania.kulana.tools.christmasapp;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the quiz questions from the database named by Globals.getDBName(), which is created on
 * first use from the SQL statements in assets/xmas.sql.
 */
public class DatabaseAccess {

    /**
     * One object for the whole process: the context of the first caller builds the helper, and the
     * contexts of later callers are ignored.
     */
    private static DatabaseAccess instance;

    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Stays 0 until getMore finds a row. It is not reset when a later id finds none, so it then
     * still holds the previous question's answer.
     */
    private int answerValue;

    private DatabaseAccess(Context context) {
        // The application context keeps the long-lived helper from holding on to whichever
        // activity asked first.
        openHelper = new OpenHelper(context.getApplicationContext());
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open() {
        // On the first call this creates the file and runs OpenHelper.onCreate, so the script runs
        // inside this call.
        database = openHelper.getReadableDatabase();
    }

    public void close() {
        // The field is not cleared, so a later open simply fetches the database again through the
        // helper.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Draws qCount different questions at random and stores their ids at question numbers 1 to
     * qCount.
     */
    public void getQuestions(int qCount) {
        // Each row appears once in the ordering, so the ids never repeat. With fewer rows than
        // qCount, fewer numbers are filled.
        Cursor cursor = database.rawQuery("SELECT _id FROM questions ORDER BY RANDOM() LIMIT ?",
                new String[]{String.valueOf(qCount)});
        int number = 1;
        while (cursor.moveToNext()) {
            // For qCount 3 this stores three ids at numbers 1, 2 and 3.
            Globals.getInstance().addQuestionID(number++, cursor.getInt(0));
        }
        cursor.close();
    }

    /**
     * Returns the question text, answers 1 to 4 and the image name ("no" for none), and keeps the
     * number of the correct answer for getAnswerValue.
     */
    public List<String> getMore(int qid, int questionId) {
        Cursor cursor = database.rawQuery("SELECT question, answer1, answer2, answer3, answer4, image, correct"
                + " FROM questions WHERE _id = ?", new String[]{String.valueOf(questionId)});
        List<String> list = new ArrayList<>();
        // If no row has that id, the list stays empty and answerValue keeps its old value.
        if (cursor.moveToFirst()) {
            // Columns 0 to 5 go into the list as strings. Column 6, the correct answer, is read as
            // a number instead.
            for (int i = 0; i < 6; i++) {
                list.add(cursor.getString(i));
            }
            answerValue = cursor.getInt(6);
        }
        cursor.close();
        return list;
    }

    public int getAnswerValue() {
        return answerValue;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        private final Context context;

        OpenHelper(Context context) {
            // Version 1 with an empty onUpgrade means the script runs only when the database file
            // is first created.
            super(context, Globals.getInstance().getDBName(), null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try (InputStream sql = context.getAssets().open("xmas.sql")) {
                // Splits at a semicolon that ends a line, with optional spaces before the newline.
                // A semicolon in the middle of a line stays inside its statement.
                Scanner statements = new Scanner(sql, "UTF-8").useDelimiter(";\\s*\n");
                while (statements.hasNext()) {
                    String statement = statements.next().trim();
                    // Skips blank pieces, such as whitespace at the end of the file.
                    if (!statement.isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                // onCreate cannot throw the checked IOException, so it is wrapped in an unchecked
                // SQLException, and the open call that triggered creation fails.
                throw new SQLException("Cannot read xmas.sql", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
