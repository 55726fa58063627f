/*
 * Uses the wish list screen opened from the menu: adds wishes through the list's input row, ticks
 * one, swipes, drags and shares. Every check reopens a fresh screen, so it sees only what back
 * saved. The helpers reach views by child index: the list view's first child is the input row,
 * with the edit text then the add button, and each wish row holds the check box then the text.
 */
package veltania.kulana.tools.christmasapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kulana.tools.christmasapp.R;

@RunWith(RobolectricTestRunner.class)
public class ToDoListTest {

    private static ToDoList open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.wishlist).performClick();
        return Robolectric.buildActivity(ToDoList.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(ToDoList wishes) {
        RecyclerView list = ((com.yalantis.beamazingtoday.ui.widget.BatRecyclerView)
                wishes.findViewById(R.id.bat_recycler_view)).getView();
        // Running pending main-looper work applies adapter changes and layout before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static ViewGroup row(ToDoList wishes, int position) {
        // This is null for a position that is not laid out, and then the cast line throws.
        return (ViewGroup) list(wishes).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(ToDoList wishes, int position) {
        // Child 1 of a row is its text; child 0 is the check box.
        return ((TextView) row(wishes, position).getChildAt(1)).getText().toString();
    }

    private static void add(ToDoList wishes, String wish) {
        ViewGroup field = (ViewGroup) ((ViewGroup) wishes.findViewById(R.id.bat_recycler_view)).getChildAt(0);
        ((EditText) field.getChildAt(0)).setText(wish);
        // Taps the add button next to the edit text.
        field.getChildAt(1).performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event and down times are the same and no meta keys are pressed. Each call makes a
        // single event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void wishesAreKeptAfterBack() {
        ToDoList wishes = open();
        add(wishes, "Sled");
        add(wishes, "Skates");
        // A blank wish is not added, so the list keeps two, with the newest on top: Skates, then
        // Sled.
        add(wishes, " ");
        ((CheckBox) row(wishes, 1).getChildAt(0)).performClick();
        // Back is what saves the list, and the reopened screen below reads it back.
        wishes.onBackPressed();

        ToDoList again = open();
        assertEquals(2, list(again).getAdapter().getItemCount());
        assertEquals("Skates", text(again, 0));
        assertEquals("Sled", text(again, 1));
        assertFalse(((CheckBox) row(again, 0).getChildAt(0)).isChecked());
        assertTrue(((CheckBox) row(again, 1).getChildAt(0)).isChecked());

        again.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text uses the platform line separator after each line.
        String n = System.getProperty("line.separator");
        assertEquals("My Christmas wish list:" + n + "- Skates" + n + "- Sled" + n,
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void swipeDeletesAndDragMoves() {
        ToDoList wishes = open();
        add(wishes, "Sled");
        add(wishes, "Skates");
        // Shown newest first: Star, Skates, Sled.
        add(wishes, "Star");
        RecyclerView list = list(wishes);

        View first = row(wishes, 0);
        // Presses at the vertical middle of the top row.
        float y = first.getY() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        // Moves right in 20-pixel steps across the full width, so the gesture counts as a swipe.
        for (int x = 20; x <= list.getWidth(); x += 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, list.getWidth(), y);
        // Two seconds let the swipe animation finish and Star, the top row, be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Skates", text(wishes, 0));

        first = row(wishes, 0);
        View second = row(wishes, 1);
        // Pressing near the top of the row and holding for a second goes past the long-press
        // delay, so the move becomes a drag.
        touch(list, MotionEvent.ACTION_DOWN, 10, first.getY() + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves down 4 pixels at a time to the second row's bottom, idling after each step so
        // every move is handled. This moves Skates below Sled.
        for (float to = first.getY() + 2; to <= second.getBottom(); to += 4) {
            touch(list, MotionEvent.ACTION_MOVE, 10, to);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(list, MotionEvent.ACTION_UP, 10, second.getBottom());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back saves the new order, which the reopened screen must show.
        wishes.onBackPressed();

        ToDoList again = open();
        assertEquals("Sled", text(again, 0));
        assertEquals("Skates", text(again, 1));
    }
}
