/*
 * Runs under Robolectric: builds the menu, clicks each button and reads which screen the click
 * asked for, then builds the gift screen from its intent and checks the page it loads.
 */
package veltania.kulana.tools.christmasapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import kulana.tools.christmasapp.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets a freshly set-up menu.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int buttonId) {
        main.findViewById(buttonId).performClick();
        // Taking the next started intent removes it from the queue, so each click reads only its
        // own intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        main.findViewById(R.id.quiz).performClick();
        // The quiz is started for a result, which puts it in a separate queue from the one click
        // reads.
        assertEquals(Question.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(20, Globals.getInstance().getQCount());

        assertEquals(PreSantaActivity.class.getName(), click(R.id.santa).getComponent().getClassName());
        assertEquals(GiftActivity.class.getName(), click(R.id.gift).getComponent().getClassName());
        assertEquals(ToDoList.class.getName(), click(R.id.wishlist).getComponent().getClassName());
    }

    @Test
    public void giftPageIsTodaysDayOfYear() {
        // Building the screen from the intent the gift button produced starts it as the menu
        // would.
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, click(R.id.gift)).setup().get();
        WebView page = gift.findViewById(R.id.webview);
        assertEquals("https://apps.xmasgifts.example/xmas/gift_of_the_day.php?day="
                + Calendar.getInstance().get(Calendar.DAY_OF_YEAR), shadowOf(page).getLastLoadedUrl());
    }
}
