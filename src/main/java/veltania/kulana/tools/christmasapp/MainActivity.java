package veltania.kulana.tools.christmasapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kulana.tools.christmasapp.R;

/**
 * Main menu: the quiz, Santa, the gift of the day and the wish list.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question draws a new question set only when it was started for a result by
                // MainActivity or Result.
                Globals.getInstance().setQCount(20);
                // Started for a result, unlike the other screens, which openOnClick starts with
                // startActivity.
                startActivityForResult(new Intent(v.getContext(), Question.class), 999);
            }
        });
        openOnClick(R.id.santa, PreSantaActivity.class);
        openOnClick(R.id.gift, GiftActivity.class);
        openOnClick(R.id.wishlist, ToDoList.class);
    }

    /**
     * Opens screen on each tap of the button, with no result expected back.
     */
    private void openOnClick(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), screen));
            }
        });
    }
}
