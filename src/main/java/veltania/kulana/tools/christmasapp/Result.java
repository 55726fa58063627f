/*
 * End-of-game screen: reads the score, question total and elapsed seconds from the launching
 * intent, resets the shared quiz state in Globals, loads a banner ad, and shows the score and,
 * when nonzero, the formatted time. The new-game button prepares a 20-question game and starts
 * Question, which builds a fresh question set because this class is its caller. Back returns to
 * MainActivity.
 */
package veltania.kulana.tools.christmasapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import kulana.tools.christmasapp.R;

public class Result extends Activity {
    int cAnswers;
    int qCount;
    float time = 0;
    Button b1;

    TextView ttime;
    TextView correctanswers;
    TextView high;
    Context context;
    SharedPreferences sP;
    boolean adsRemoved;
    Button cancel;
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res);

        context = this;

        adView = findViewById(R.id.adView);
        b1 = findViewById(R.id.newGame);
        ttime = findViewById(R.id.time);
        correctanswers = findViewById(R.id.cAnswers);

        // Defaults apply when an extra is missing: 999 seconds, 99 answers and 99 questions.
        time = getIntent().getFloatExtra("time", 999);
        cAnswers = getIntent().getIntExtra("cAnswers", 99);
        qCount = getIntent().getIntExtra("qCount", 99);

        // The reset runs after the extras are read, so the display uses the intent values while
        // the next game starts from zero.
        Globals.getInstance().setQCount(0);
        Globals.getInstance().deleteQIDs();
        Globals.getInstance().setCorrectAnswers(0);

        // Load the banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        correctanswers.setText("You answered " + cAnswers + " of " + qCount + " questions correctly!");

        // A time of exactly 0 leaves the time view at its layout visibility.
        if (time != 0) {
            ttime.setVisibility(View.VISIBLE);
            String formatted = getFormattedTimeStr(time);
            ttime.setText("Time: " + formatted);
        }

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Question.class);
                Globals.getInstance().setQCount(0);
                Globals.getInstance().deleteQIDs();
                // Sets 20 questions for the new game; the score was already zeroed in onCreate.
                Globals.getInstance().setQCount(20);
                // Started for result so that Question sees Result as its caller and builds a new
                // question set.
                startActivityForResult(i, 999);
            }
        });


    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(context, MainActivity.class);
        Globals.getInstance().setQCount(0);
        Globals.getInstance().deleteQIDs();

        startActivity(i);
        finish();
    }

    /**
     * Under a minute, 45 seconds gives "45 seconds"; 125 gives mins 2 and remainder "5", padded to
     * "05", which yields "2:05 minutes". The text is wrapped in bold markup and parsed with
     * Html.fromHtml, using the flag-taking overload on API 24 and later; toString returns only the
     * plain text.
     */
    private String getFormattedTimeStr(float timeIn) {
        String timeText = "";
        String timeUnit = "";
        String timeDec = "";

        boolean hasminutes = false;
        int timeInt = (int) timeIn;
        int mins = 0;
        if (timeInt / 60 >= 1) {
            mins = (timeInt / 60);
            hasminutes = true;
            timeDec = Integer.toString(timeInt % 60);
            if (timeDec.length() < 2) {
                timeDec = "0" + timeDec;
            }
            timeText = timeInt + " minutes";
            timeUnit = "minutes";
        } else {
            timeText = timeInt + " seconds";
            timeUnit = "seconds";
        }

        if (hasminutes) {
            timeText = mins + ":" + timeDec + " " + timeUnit;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml("<b>" + timeText + "</b>",  Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml("<b>" + timeText + "</b>").toString();
        }
    }
}
