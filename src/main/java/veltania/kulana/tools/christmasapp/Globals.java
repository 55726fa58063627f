/*
 * Process-wide holder for quiz state: a sound flag, the number of questions, a running count of
 * correct answers and a 100-slot table of question IDs indexed by question number, plus a fixed
 * database path and name. Activities read and reset this state through getInstance, which creates
 * the single object on first use.
 */
package veltania.kulana.tools.christmasapp;

import android.app.Application;

public class Globals extends Application {

    private static Globals _instance = null;

    private boolean _sound = false;
    private int _qCount = 0;
    private int _correctAnswers = 0;
    /**
     * The index is the question number; positions outside 0 to 99 throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] _qIDs = new int[100];
    private String _dbPath = "/data/data/kulana.tools.christmasapp/databases/xmas.db";
    private String _dbName = "xmas.db";

    private Globals() {
    }

    public static Globals getInstance() {
        if (_instance == null) {
            _instance = new Globals();
        }

        return _instance;
    }

    public boolean getSoundPref() {
        return _sound;
    }

    public void setSoundPref(boolean s) {
        _sound = s;
    }

    public int getQCount() {
        return _qCount;
    }

    public void setQCount(int qCount) {
        _qCount = qCount;
    }

    public int getCorrectAnswers() {
        return _correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        _correctAnswers = correctAnswers;
    }

    public int[] getQuestionIDs() {
        return _qIDs;
    }

    public int getQuestionID(int val) {
        return _qIDs[val];
    }

    public void addQuestionID(int posibleIndex, int val) {
        _qIDs[posibleIndex] = val;
    }

    public String getDBPath() {
        return _dbPath;
    }

    public String getDBName() {
        return _dbName;
    }

    public void deleteQIDs() {
        // Replaces the table with a fresh all-zero array rather than clearing it, so an array
        // obtained earlier from getQuestionIDs keeps its old values.
        _qIDs = new int[100];
    }
}
