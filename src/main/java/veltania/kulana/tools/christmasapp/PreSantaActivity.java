/*
 * Intermediate screen that shows Santa with a font loaded from assets and runs a rotation
 * animation from resources on the image. When that animation ends, it opens SantaActivity and
 * finishes itself.
 */
package veltania.kulana.tools.christmasapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import kulana.tools.christmasapp.R;

//Intermediate screen: rotates Santa once, then opens SantaActivity
public class PreSantaActivity extends Activity {

    Context context;
    TextView santatxt;
    ImageView santa;
    RotateAnimation rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.presanta);

        context = this;

        santatxt = findViewById(R.id.santatxt);
        santa = findViewById(R.id.santa);
        santa.setImageDrawable(getResources().getDrawable(R.drawable.santa_frontal));

        // The cast holds only if the rotate resource defines a rotate animation; the listener
        // below is attached to this same instance, so its end event drives the navigation.
        rotate = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate);
        santa.startAnimation(rotate);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OZ.ttf");
        santatxt.setTypeface(typeface);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent i = new Intent(context, SantaActivity.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so returning from
                // SantaActivity does not replay the animation.
                finish();
            }
        });
    }

    /**
     * Loads a separate animation instance on each call, so it carries no listener, and rotating a
     * view this way does not trigger navigation.
     */
    public void startRotatingImage(ImageView iv) {

        // Rotate the view
        Animation ra = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

        iv.startAnimation(ra);

    }
}
