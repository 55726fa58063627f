/*
 * One quiz question screen; each answer advances by starting a new instance of this activity, with
 * the question number and timer base passed in the intent. onCreate prepares the question set only
 * when called from MainActivity or Result. It then reads the question ID for the current number
 * from Globals, fetches the question, four answers, the correct answer number and an optional
 * image name through DatabaseAccess, and wires the buttons. checkAnswer scores the first tap into
 * the shared correct-answer count; the next button then opens either the following question or
 * Result with the totals and elapsed seconds.
 */
package veltania.kulana.tools.christmasapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kulana.tools.christmasapp.R;

public class Question extends Activity {

    Button next;
    TextView question;
    TextView qnumber;
    TextView twquestion;
    Button b1;
    Button b2;
    Button b3;
    Button b4;
    /**
     * Question number, starting at 1 on the first screen and read from the "qid" extra on later
     * ones; it is also the index into the Globals ID table.
     */
    int qid = 1;
    /**
     * Set by the first tap in checkAnswer, so later taps on any answer are ignored and cannot
     * score twice.
     */
    boolean clicked = false;
    int correctanswer;
    Chronometer t;
    /**
     * Chronometer base captured at answer time and forwarded to the next question, so the clock
     * continues instead of restarting.
     */
    long elapsed = 0;
    Button cancel;
    static float time;
    static float currentTime;
    /**
     * Vertical (px) and horizontal (px2) button padding in pixels, converted from 15 dp and 7 dp.
     */
    float px;
    float px2;
    RelativeLayout relheader;
    Context context;
    int qCount;
    ImageView qIMG;
    SQLiteDatabase myDataBase;
    private String database;
    SharedPreferences sP;
    boolean playsound;
    boolean showtimer;
    boolean adsRemoved;
    MediaPlayer right;
    MediaPlayer wrong;

    boolean showcorrectanswer = false;

    FrameLayout adContainerView;
    AdView adView;

    /**
     * Prepended to simple class names because getCallingActivity returns fully qualified names.
     */
    String packagePrefix = "veltania.kulana.tools.christmasapp.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);

        context = this;

        adContainerView = findViewById(R.id.adContainerQuiz);

        twquestion = findViewById(R.id.question);
        Typeface TW = ResourcesCompat.getFont(this, R.font.caveatmedium);
        twquestion.setTypeface(TW);
        playsound = false;
        showtimer = true;
        showcorrectanswer = true;

        t = findViewById(R.id.chrono);
        t.setVisibility(View.VISIBLE);
        // Starts counting from now; this is replaced below when the screen follows another
        // question.
        t.setBase(SystemClock.elapsedRealtime());
        t.start();

        sP = PreferenceManager.getDefaultSharedPreferences(this);
        adsRemoved = sP.getBoolean("purchasedNoAds", false);

        loadBanner();

        // getCallingActivity is non-null only when this activity was started with
        // startActivityForResult, which every launch of Question in these files uses.
        if (getCallingActivity() != null && getCallingActivity().getClassName() != null) {
            if (getCallingActivity().getClassName().equals(packagePrefix + "Question")) {
                qid = getIntent().getIntExtra("qid", 99);
                if (showtimer) {
                    time = getIntent().getIntExtra("time", 0);
                    // Restoring the earlier base keeps elapsed time continuous across questions.
                    long base = getIntent().getLongExtra("elapsed", 99);
                    t.setBase(base);
                    t.start();
                }
            }
        }

        qCount = Globals.getInstance().getQCount();

        Log.d("xmasdebug", "qCount " + qCount);
        Log.d("xmasdebug", "callingclass " + (getCallingActivity() != null ? getCallingActivity().getClassName() : null));


        //Only generate questions if previous activity was MainActivity (this is first question) or Result (when one plays again)
        if (getCallingActivity() != null && (getCallingActivity().getClassName().equals(packagePrefix + "MainActivity") || getCallingActivity().getClassName().equals(packagePrefix + "Result"))) {
            // Prepares the set of qCount questions once per game; later screens, called from
            // Question, skip this and reuse that set.
            DatabaseAccess dba = DatabaseAccess.getInstance(this);
            dba.open();
            dba.getQuestions(qCount);
            dba.close();
        }


        b1 = findViewById(R.id.answer1);
        b2 = findViewById(R.id.answer2);
        b3 = findViewById(R.id.answer3);
        b4 = findViewById(R.id.answer4);

        next = findViewById(R.id.button1);
        next.setVisibility(View.INVISIBLE);
        cancel = findViewById(R.id.cancel);
        qIMG = findViewById(R.id.qIMG);
        qnumber = findViewById(R.id.q_number);
        question = findViewById(R.id.question);

        Resources r = getResources();
        // At density 2.0 these give 30 px and 14 px.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, r.getDisplayMetrics());
        px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, r.getDisplayMetrics());

        // For example, the third question of twenty reads "Question 3/20".
        qnumber.setText("Question " + qid + "/" + qCount);

        //Allow multi-line for our longer questions
        question.setSingleLine(false);

        // Maps the question number to its stored ID; with qid 3 this reads slot 3 of the table.
        int thisQsID = Globals.getInstance().getQuestionID(qid);

        DatabaseAccess dbAccess = DatabaseAccess.getInstance(this);
        dbAccess.open();
        // The list is positional: index 0 is the question, 1 to 4 are the answers shown on b1 to
        // b4, and 5 is an image name or "no". The answer value is read right after getMore and
        // before close; it is a number from 1 to 4 matching the positions the button listeners
        // pass.
        List<String> list = dbAccess.getMore(qid, thisQsID);
        correctanswer = dbAccess.getAnswerValue();

        question.setText(list.get(0));
        String pic = list.get(5);
        // "no" means the question has no picture, so the image view keeps its layout default.
        if (!pic.equals("no")) {
            changeQImg(pic);
        }

        b1.setText(list.get(1));
        b2.setText(list.get(2));
        b3.setText(list.get(3));
        b4.setText(list.get(4));

        dbAccess.close();

        b1.setPadding((int) px2, (int) px, (int) px2, (int) px);
        b2.setPadding((int) px2, (int) px, (int) px2, (int) px);
        b3.setPadding((int) px2, (int) px, (int) px2, (int) px);
        b4.setPadding((int) px2, (int) px, (int) px2, (int) px);

        // Each button passes its position, 1 to 4, which checkAnswer compares with correctanswer.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(v, 1);
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(v, 2);
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(v, 3);
            }
        });

        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(v, 4);
            }
        });

        //The current question is the last one, set new BG
        if (qid >= qCount) {
            next.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_ergebnis150));
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroy();
                if (qid >= qCount) {
                    Intent i = new Intent(v.getContext(), Result.class);
                    i.putExtra("cAnswers", Globals.getInstance().getCorrectAnswers());
                    i.putExtra("qCount", qCount);
                    if (showtimer) {
                        t.stop();
                        long base = t.getBase();
                        // Integer division truncates to whole seconds; for example, 125,400 ms
                        // since the base gives 125.
                        time = ((SystemClock.elapsedRealtime() - base) / 1000);
                        i.putExtra("time", time);
                    }
                    startActivityForResult(i, 999);
                    finish();
                } else {
                    // Otherwise the next screen gets qid + 1 and the saved base; finishing this
                    // one keeps only one question on the back stack.
                    Intent i = new Intent(v.getContext(), Question.class);
                    i.putExtra("qid", qid + 1);
                    if (showtimer) {
                        i.putExtra("elapsed", elapsed);
                        i.putExtra("time", time);
                    }
                    startActivityForResult(i, 998);
                    finish();
                    // Called after finish, so the slide animation applies to the switch between
                    // questions.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abandoning the game clears the question count, ID table and score, so the next
                // game from MainActivity starts fresh.
                Intent i = new Intent(v.getContext(), MainActivity.class);
                Globals.getInstance().setQCount(0);
                Globals.getInstance().deleteQIDs();
                Globals.getInstance().setCorrectAnswers(0);
                finish();
                startActivity(i);
            }
        });
    }

    /**
     * Overrides without calling super, so the system back key has no effect here.
     */
    @Override
    public void onBackPressed() {
        //Back navigation is disabled during the quiz
    }

    /**
     * Only the first tap counts. A right answer turns the tapped button green and adds one to the
     * shared score. A wrong answer gives haptic feedback, disables all four buttons, turns the
     * tapped button red and, since showcorrectanswer is true, marks the right one green. Either
     * way the next button appears and the timer base is saved for forwarding.
     */
    void checkAnswer(View v, int vName) {
        if (!clicked) {
            clicked = true;
            if (showtimer) elapsed = t.getBase();
            next.setVisibility(View.VISIBLE);
            if (correctanswer == vName) {
                // Sounds play only when playsound is true, and onCreate sets it to false.
                if (playsound) right.start();
                v.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
                // Padding is reapplied because replacing the background can reset the view's
                // padding to that of the new drawable.
                v.setPadding((int) px2, (int) px, (int) px2, (int) px);
                Globals.getInstance().setCorrectAnswers(Globals.getInstance().getCorrectAnswers() + 1);
            } else {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                b1.setClickable(false);
                b2.setClickable(false);
                b3.setClickable(false);
                b4.setClickable(false);
                v.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red));
                if (playsound) wrong.start();
                if (showcorrectanswer) highlightCorrectAnswer();

                v.setPadding((int) px2, (int) px, (int) px2, (int) px);
            }
        }
    }

    /**
     * Values outside 1 to 4 match no case, and nothing is highlighted.
     */
    private void highlightCorrectAnswer() {
        switch (correctanswer) {
            case 1:
                b1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
                b1.setPadding((int) px2, (int) px, (int) px2, (int) px);
                break;
            case 2:
                b2.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
                b2.setPadding((int) px2, (int) px, (int) px2, (int) px);
                break;
            case 3:
                b3.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
                b3.setPadding((int) px2, (int) px, (int) px2, (int) px);
                break;
            case 4:
                b4.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
                b4.setPadding((int) px2, (int) px, (int) px2, (int) px);
                break;
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Players that exist are stopped and released; any exception from that is ignored so
        // teardown finishes.
        try {
            if (right != null) {
                right.stop();
                right.release();
            }
            if (wrong != null) {
                wrong.stop();
                wrong.release();
            }

        } catch (Exception e) {
        }
    }


    /**
     * Creates the banner in code inside the container, sizes it to the screen width, registers
     * test device IDs globally with MobileAds, then requests an ad; the configuration is set
     * before loadAd so it covers this request.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adID));
        adContainerView.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("53EFB2CFBC588AB2224812A88BEC29F1");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Kick off a regular ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void changeQImg(String name) {
        // Loads images/<name>.jpg from assets; try-with-resources closes the stream, and on
        // failure the error is logged and the image view is left as it was.
        try (InputStream ims = getAssets().open("images/" + name + ".jpg")) {
            Drawable d = Drawable.createFromStream(ims, null);
            qIMG.setImageDrawable(d);
        } catch (IOException ioe) {
            Log.e("", ioe.getMessage());
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp; for example, 1080 px at density 2.625 gives 411 dp, the width
        // passed for the adaptive banner.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
