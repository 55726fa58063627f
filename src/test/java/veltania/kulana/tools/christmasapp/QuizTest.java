/*
 * Plays the quiz under Robolectric: a full run of twenty questions from the menu, colouring and
 * locking after a wrong tap, and a new game from the result screen. Score, count and question ids
 * live in the Globals singleton, which outlives a test, so newQuiz clears them before each test.
 * The helper next builds each following screen from the intent its caller queued, with the caller
 * recorded as Android would record it, because the screens decide what to do from who started
 * them.
 */
package veltania.kulana.tools.christmasapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import kulana.tools.christmasapp.R;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Indexed by answer number minus 1, so answer 1 is R.id.answer1.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};

    @Before
    public void newQuiz() {
        Globals.getInstance().setQCount(0);
        Globals.getInstance().deleteQIDs();
        Globals.getInstance().setCorrectAnswers(0);
    }

    /** Starts the screen that caller started for a result, with the caller set as Android sets it. */
    private static <T extends Activity> T next(Activity caller, Class<T> screen) {
        // Takes the intent that the caller started for a result.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Set before setup so the calling activity is already in place when the lifecycle runs.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
        return controller.setup().get();
    }

    private static Button answer(Question question, int number) {
        return question.findViewById(ANSWERS[number - 1]);
    }

    private static int background(Button button) {
        // The resource the background was made from tells button_red apart from button_green.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void twentyQuestionsFromTheMenuEndInTheScore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.quiz).performClick();
        Question question = next(main, Question.class);
        Set<String> asked = new HashSet<>();
        for (int number = 1; number <= 20; number++) {
            assertEquals("Question " + number + "/20", ((TextView) question.findViewById(R.id.q_number)).getText().toString());
            // Twenty different texts at the end show that no question came twice.
            asked.add(((TextView) question.findViewById(R.id.question)).getText().toString());
            // Right on odd numbers, wrong on even ones.
            int right = question.correctanswer;
            // right % 4 + 1 always gives a different answer, for example 1 gives 2 and 4 gives 1.
            // Right on the ten odd numbers gives 10 of 20.
            answer(question, number % 2 == 1 ? right : right % 4 + 1).performClick();
            // Moves on. The screen this queues is the next Question, and after the twentieth it is
            // Result.
            question.findViewById(R.id.button1).performClick();
            if (number < 20) {
                question = next(question, Question.class);
            }
        }
        assertEquals(20, asked.size());
        Result result = next(question, Result.class);
        assertEquals("You answered 10 of 20 questions correctly!",
                ((TextView) result.findViewById(R.id.cAnswers)).getText().toString());
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndOnlyTheFirstTapCounts() {
        // The third question of xmas.sql: "Which reindeer has a red nose?", answer 3 is right.
        Globals.getInstance().setQCount(20);
        // With id 3 preset at number 1 and no calling activity, the screen shows that question
        // instead of drawing a new set.
        Globals.getInstance().addQuestionID(1, 3);
        Question first = Robolectric.buildActivity(Question.class).setup().get();
        assertEquals("Which reindeer has a red nose?", ((TextView) first.findViewById(R.id.question)).getText().toString());

        // Answer 1 is wrong, so it turns red, answer 3 turns green and all four buttons stop
        // taking taps.
        answer(first, 1).performClick();
        assertEquals(R.drawable.button_red, background(answer(first, 1)));
        assertEquals(R.drawable.button_green, background(answer(first, 3)));
        for (int number = 1; number <= 4; number++) {
            assertFalse(answer(first, number).isClickable());
        }
        // This later tap on the right answer must not count, so the score stays 0.
        answer(first, 3).performClick();
        assertEquals(0, Globals.getInstance().getCorrectAnswers());
    }

    @Test
    public void newGameCountsFromZero() {
        // A time of 75 seconds is shown as 1:15.
        Intent finished = new Intent().putExtra("cAnswers", 7).putExtra("qCount", 20).putExtra("time", 75f);
        // A score of 7 left over from the last game shows the reset: after one right answer of the
        // new game the score is 1, not 8.
        Globals.getInstance().setCorrectAnswers(7);
        Result result = Robolectric.buildActivity(Result.class, finished).setup().get();
        assertEquals("Time: 1:15 minutes", ((TextView) result.findViewById(R.id.time)).getText().toString());

        result.findViewById(R.id.newGame).performClick();
        Question question = next(result, Question.class);
        answer(question, question.correctanswer).performClick();
        assertEquals(R.drawable.button_green, background(answer(question, question.correctanswer)));
        // Unlike a wrong tap, a right tap leaves another answer clickable.
        assertTrue(answer(question, question.correctanswer % 4 + 1).isClickable());
        assertEquals(1, Globals.getInstance().getCorrectAnswers());
    }
}
