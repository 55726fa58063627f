/*
 * Tests the Santa screen reached from the menu through the turning screen. The picked Santa, its
 * caption and an end time are kept in the default shared preferences. Before the end time, a
 * second visit shows the same caption and a toast; after it, a new Santa is picked and a new end
 * time stored. Robolectric gives each test a fresh application, so every test starts with empty
 * preferences.
 */
package veltania.kulana.tools.christmasapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import kulana.tools.christmasapp.R;

@RunWith(RobolectricTestRunner.class)
public class SantaTest {

    private SharedPreferences preferences;

    @Before
    public void notChristmas() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // assumeFalse marks the test as skipped on these two days rather than failed.
        assumeFalse("on days 358 and 359 Santa is on his way", day == 358 || day == 359);
    }

    private SantaActivity visitFromTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.santa).performClick();
        PreSantaActivity turning = Robolectric.buildActivity(PreSantaActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Running the main looper two seconds ahead lets the turning screen's delayed step fire,
        // after which it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(turning.isFinishing());
        // This intent was queued by the turning screen, not by the menu.
        Intent santa = shadowOf(turning).getNextStartedActivity();
        SantaActivity activity = Robolectric.buildActivity(SantaActivity.class, santa).setup().get();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return activity;
    }

    private static String caption(SantaActivity santa) {
        return ((TextView) santa.findViewById(R.id.santatxt)).getText().toString();
    }

    @Test
    public void santaIsShownWithHisCaptionAfterTheTurn() {
        SantaActivity santa = visitFromTheMenu();
        assertNotNull(((ImageView) santa.findViewById(R.id.santa)).getDrawable());
        String[] actions = santa.getResources().getStringArray(R.array.santaactions);
        // santaID indexes santaactions. The -1 default would throw, so the test also fails if no
        // id was stored.
        assertTrue(caption(santa).startsWith(actions[preferences.getInt("santaID", -1)]));
        assertTrue(caption(santa).matches(".*[.!]"));
    }

    @Test
    public void santaStaysForTenMinutes() {
        String first = caption(visitFromTheMenu());
        // Clearing the toasts makes sure the checked toast comes from the second visit.
        ShadowToast.reset();
        assertEquals(first, caption(visitFromTheMenu()));
        assertEquals("Nothing has changed. Check back later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewSantaComesWhenTheTimeIsOver() {
        visitFromTheMenu();
        // An end time 1 ms in the past makes the next visit find the stay over.
        preferences.edit().putLong("endTime", System.currentTimeMillis() - 1).commit();
        SantaActivity santa = visitFromTheMenu();
        assertTrue(preferences.getBoolean("newSanta", false));
        // 540000 ms is nine minutes, which leaves room for the test's own running time within a
        // ten-minute stay.
        assertTrue(preferences.getLong("endTime", 0) > System.currentTimeMillis() + 540000);
        assertEquals(preferences.getString("santaText", ""), caption(santa));
    }
}
