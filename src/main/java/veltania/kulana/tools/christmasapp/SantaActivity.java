/*
 * Shows one Santa picture with a caption that stays the same for ten minutes and is remembered
 * across visits in the default shared preferences. onCreate first starts a banner ad. On two
 * particular days of the year it shows a fixed picture and message instead of the timed selection.
 * Otherwise the saved keys santaID, santaText and endTime decide whether the stored Santa is shown
 * again or a new random one is drawn. setSantaValues renders the chosen index, fills in a random
 * word for some indices, and saves the final caption so later visits can show it again without a
 * new draw.
 */
package veltania.kulana.tools.christmasapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import kulana.tools.christmasapp.R;

public class SantaActivity extends Activity {

    Context context;
    Typeface font1;
    SharedPreferences sP;

    TextView santatxt;
    ImageView santa;

    /**
     * Drawable ids indexed by the number saved under santaID; the 39 entries give indices 0 to 38.
     * setSantaValues reads the caption from santatext at the same index, so reordering or
     * inserting here changes which picture a saved index shows and which placeholder branch it
     * takes.
     */
    private Integer[] santas = {
            R.drawable.santa_bag,
            R.drawable.santa_beach,
            R.drawable.santa_book,
            R.drawable.santa_camping,
            R.drawable.santa_chess,
            R.drawable.santa_chemist,
            R.drawable.santa_doctor,
            R.drawable.santa_drum,
            R.drawable.santa_flying,
            R.drawable.santa_gaming,
            R.drawable.santa_gift,
            R.drawable.santa_guitar,
            R.drawable.santa_headset,
            R.drawable.santa_jumping,
            R.drawable.santa_kayak,
            R.drawable.santa_knitting,
            R.drawable.santa_laptop,
            R.drawable.santa_magnifier,
            R.drawable.santa_meditation,
            R.drawable.santa_moped,
            R.drawable.santa_movie,
            R.drawable.santa_resting,
            R.drawable.santa_running,
            R.drawable.santa_shopping,
            R.drawable.santa_singing,
            R.drawable.santa_snorkel,
            R.drawable.santa_surfing,
            R.drawable.santa_swimming,
            R.drawable.santa_toilet,
            R.drawable.santa_treadmill,
            R.drawable.santa_umbrella,
            R.drawable.santa_wrench,
            R.drawable.santa_biceps,
            R.drawable.santa_running2,
            R.drawable.santa_fish,
            R.drawable.santa_mega,
            R.drawable.santa_pushing,
            R.drawable.santa_camera,
            R.drawable.santa_shoppingbags
    };

    /**
     * Loaded from the santaactions resource only in the timed branch of onCreate and indexed with
     * randomnumber, so it needs at least as many entries as santas.
     */
    private String[] santatext;
    /**
     * Index into santas of the current Santa; briefly holds 999 when no santaID has been saved
     * yet.
     */
    int randomnumber;
    boolean newSanta = true;
    /**
     * True only when a saved Santa existed as onCreate began, which is the one case that shows the
     * toast.
     */
    boolean repeatvisit = false;

    long endTime;

    FrameLayout adContainerView;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.santa);

        context = this;
        sP = PreferenceManager.getDefaultSharedPreferences(this);

        santatxt = findViewById(R.id.santatxt);
        santa = findViewById(R.id.santa);
        // This layout AdView reference is replaced by loadBanner, which creates its own AdView
        // inside adContainerView.
        adView = findViewById(R.id.adView);
        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/OZ.ttf");

        adContainerView = findViewById(R.id.adContainerSanta);

        sP.getBoolean("purchasedNoAds", false);

        // loadBanner adds its view to adContainerView, so it has to run after the container lookup
        // above.
        loadBanner();

        Calendar now = Calendar.getInstance();
        // Uses the device's default time zone; the single | below evaluates both comparisons but
        // gives the same result as ||.
        int n = now.get(Calendar.DAY_OF_YEAR);

        if (n == 359 | n == 358) {
            // These two days skip the timed selection entirely and write no preferences, so the
            // stored Santa and its timer stay untouched.
            santa.setImageDrawable(getResources().getDrawable(R.drawable.santaonhisway));
            santatxt.setText("Santa is on his way!");
        } else {

            santatext = getResources().getStringArray(R.array.santaactions);

            newSanta = sP.getBoolean("newSanta", false);

            // check if he was here before
            repeatvisit = sP.getBoolean("repeatvisit", false);

            // load the saved Santa, 999 if there is none yet
            randomnumber = sP.getInt("santaID", 999);

            // if this is first time in the activity
            if (randomnumber == 999) {
                // getRandomNumber includes both bounds, so this gives 0 to 38; 999 lies outside
                // that range, which is why it can mark that nothing is saved yet.
                randomnumber = getRandomNumber(0, santas.length - 1);
                savePreferences("santaID", randomnumber);

                // set timer
                savePreferences("endTime", newEndTime());

                // setSantaValues saves santaID and santaText, and the branch below reads them back
                // at once, so a first visit renders the same Santa twice.
                setSantaValues();
                repeatvisit = false;
            } else {
                repeatvisit = true;
            }

            // check if timer is over
            if (!timeIsOver()) {
                // nothing has changed in the meantime
                savePreferences("newSanta", false);

                // load as usual
                santa.setImageDrawable(getResources().getDrawable(santas[sP.getInt("santaID", 0)]));
                santatxt.setText(sP.getString("santaText", ""));

                if (repeatvisit) {
                    showToast();
                }

            } else if (timeIsOver()) {
                // The timer has expired, so a fresh index is drawn; nothing stops it from matching
                // the previous one.
                randomnumber = getRandomNumber(0, santas.length - 1);
                savePreferences("endTime", newEndTime());

                // Read back into the newSanta field on the next onCreate.
                savePreferences("newSanta", true);

                setSantaValues();
            }
        }
    }

    /**
     * Shows santas[randomnumber] with santatext[randomnumber] and appends a random entry from a
     * resource list for certain indices. It then saves the index and the finished caption, so
     * later visits redisplay exactly the same sentence, random word included.
     */
    private void setSantaValues() {
        santa.setImageDrawable(getResources().getDrawable(santas[randomnumber]));
        santatxt.setText("" + santatext[randomnumber]);

        // if text has placeholders
        if (randomnumber == 2) {
            // books
            String[] stuff = getResources().getStringArray(R.array.books);
            // The index tests match positions in santas: 2 santa_book, 5 santa_chemist, 16
            // santa_laptop, 20 santa_movie, 23 santa_shopping, 24 santa_singing, 25 santa_snorkel,
            // 31 santa_wrench, 37 santa_camera and 38 santa_shoppingbags. The keys saved in these
            // branches always receive 99, so the chosen entry survives only inside the saved
            // caption.
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("bookID", 99);
            santatxt.append(" '" + stuff[rn] + "'.");
        } else if (randomnumber == 5) {
            // chemistry
            String[] stuff = getResources().getStringArray(R.array.names);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("namesID", 99);
            // Appends a whole sentence with no leading space, so the santaactions entry at index 5
            // decides the spacing.
            santatxt.append(stuff[rn] + " wants to be invisible for Christmas. Santa is working on it.");
        } else if (randomnumber == 16) {
            String[] stuff = getResources().getStringArray(R.array.names);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("namesID", 99);
            santatxt.append(" " + stuff[rn] + ".");
        } else if (randomnumber == 20) {
            // movie
            String[] stuff = getResources().getStringArray(R.array.movies);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("movieID", 99);
            santatxt.append(" '" + stuff[rn] + "'. So exciting!");
        } else if (randomnumber == 23) {
            String[] stuff = getResources().getStringArray(R.array.countries);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("countriesID", 99);
            santatxt.append(" " + stuff[rn] + ".");
        } else if (randomnumber == 24) {
            String[] stuff = getResources().getStringArray(R.array.songs);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("songsID", 99);
            santatxt.append(" '" + stuff[rn] + "'.");
        } else if (randomnumber == 25) {
            String[] stuff = getResources().getStringArray(R.array.names);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("namesID", 99);
            santatxt.append(" " + stuff[rn] + ".");
        } else if (randomnumber == 31) {
            String[] stuff = getResources().getStringArray(R.array.names);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("namesID", 99);
            santatxt.append(" " + stuff[rn] + ".");
        } else if (randomnumber == 37) {
            String[] stuff = getResources().getStringArray(R.array.countries);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("namesID", 99);
            santatxt.append(" " + stuff[rn] + ".");
        } else if (randomnumber == 38) {
            String[] stuff = getResources().getStringArray(R.array.names);
            int rn = getRandomNumber(0, stuff.length - 1);
            savePreferences("namesID", 99);
            santatxt.append(" " + stuff[rn] + ".");
        }

        // Saved after the appending so the stored caption already contains the filled-in word.
        savePreferences("santaID", randomnumber);
        savePreferences("santaText", santatxt.getText().toString());
    }

    private int getRandomNumber(int min, int max) {
        // Inclusive on both ends: nextInt(max - min + 1) gives 0 to max - min, then shifted by
        // min. For 0 and 38 that is nextInt(39), giving 0 to 38. An empty resource array passes
        // max -1, so nextInt(0) throws IllegalArgumentException.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Each overload opens its own editor and commits synchronously on the calling thread, so every
     * key is written separately and later sP reads see it. The boolean that commit returns is
     * ignored.
     */
    private void savePreferences(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void savePreferences(String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private void savePreferences(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void savePreferences(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private long newEndTime() {
        return System.currentTimeMillis() + 600000; // ten minutes from now
    }

    private boolean timeIsOver() {
        // A missing endTime reads as 0, which any current time exceeds, so an absent timer counts
        // as over; reaching the end time exactly also counts as over.
        long savedEndTime = sP.getLong("endTime", 0);
        if (System.currentTimeMillis() >= savedEndTime) {
            return true;
        } else {
            return false;
        }
    }

    private void showToast() {
        Toast toast = Toast.makeText(getApplicationContext(),
                "Nothing has changed. Check back later.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit id comes from a string resource.
        adView.setAdUnitId(getResources().getString(R.string.adID));
        adContainerView.addView(adView);

        // Size the banner to the screen width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        List<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add("53EFB2CFBC588AB2224812A88BEC29F1");
        // The configuration is set globally through MobileAds before the request is built, so it
        // applies to this and later requests.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to density-independent units, truncating; for
        // example 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels /density);

        // The SDK picks the anchored adaptive banner height for this width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
