/*
 * Keeps a checkable wish list in a BatRecyclerView, loaded from DatabaseHandler when the screen
 * opens and written back when the user presses back. The activity is the list's add, delete and
 * move listener. Each of those callbacks edits mGoals, the list the BatAdapter displays, and then
 * notifies the adapter. Taps outside an item or on the root view revert the recycler's animation,
 * and the share button sends the current item texts as plain text.
 */
package veltania.kulana.tools.christmasapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdView;
import com.yalantis.beamazingtoday.interfaces.BatModel;
import com.yalantis.beamazingtoday.listeners.BatListener;
import com.yalantis.beamazingtoday.listeners.OnItemClickListener;
import com.yalantis.beamazingtoday.listeners.OnOutsideClickedListener;
import com.yalantis.beamazingtoday.ui.adapter.BatAdapter;
import com.yalantis.beamazingtoday.ui.animator.BatItemAnimator;
import com.yalantis.beamazingtoday.ui.callback.BatCallback;
import com.yalantis.beamazingtoday.ui.widget.BatRecyclerView;
import com.yalantis.beamazingtoday.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import kulana.tools.christmasapp.R;

public class ToDoList extends AppCompatActivity implements BatListener, OnItemClickListener, OnOutsideClickedListener {

    Button sharebutton;
    int themeID;

    DatabaseHandler db;

    Vector<String> tasks;

    SharedPreferences sP;

    boolean adsRemoved;
    boolean hasPremium;

    ImageView bgImage;
    int bg, pos;

    AdView adView;
    boolean interDisplayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todolist);

        sP = PreferenceManager.getDefaultSharedPreferences(this);
        bgImage = findViewById(R.id.bgimage);
        adView = findViewById(R.id.adView);
        sharebutton = findViewById(R.id.share);

        hasPremium = sP.getBoolean("hasPremium", false);
        themeID = sP.getInt("theme", 0);

        // Utils.showAds reads purchasedNoAds from sP again to decide whether to load or hide the
        // banner.
        boolean test = sP.getBoolean("purchasedNoAds", false);
        Utils.showAds(sP, test, adView);

        bgImage.setImageResource(bg);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        db = new DatabaseHandler(this);

        TextView title = findViewById(R.id.text_title);
        title.setTypeface(TypefaceUtil.getAvenirTypeface(this));

        // The adapter later receives this same list object, so it must exist before the loop, and
        // later edits to mGoals are what the adapter shows once notified.
        mGoals = new ArrayList<>();

        pos = mGoals.size();

        // Display order follows the order returned by getAllTasks.
        for (Task item : db.getAllTasks()) {
            Goal gl = new Goal(item.getName());
            // true if checked is 1
            gl.setChecked(item.isChecked() == 1);
            mGoals.add(gl);
        }

        mRecyclerView = findViewById(R.id.bat_recycler_view);
        mRecyclerView.setAddButtonColor(ContextCompat.getColor(this, R.color.mediumblue1));

        mAnimator = new BatItemAnimator();
        mRecyclerView.getView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getView().setPadding(0, 0, 0, 55);

        // set adapter
        mAdapter = new BatAdapter(mGoals, this, mAnimator)
                .setOnItemClickListener(this)
                .setOnOutsideClickListener(this);

        mRecyclerView.getView().setAdapter(mAdapter);
        // ItemTouchHelper with BatCallback handles drag and swipe gestures on the recycler's inner
        // view.
        new ItemTouchHelper(new BatCallback(this)).attachToRecyclerView(mRecyclerView.getView());
        mRecyclerView.getView().setItemAnimator(mAnimator);
        mRecyclerView.setAddItemListener(this);

        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.revertAnimation();
            }
        });

        sharebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareWishes();
            }
        });
    }

    @Override
    public void add(String content) {
        // New entries go on top, and the list is changed before notify so the adapter sees the new
        // size.
        mGoals.add(0, new Goal(content));
        mAdapter.notify(0, 0);
    }

    @Override
    public void delete(int position) {
        mGoals.remove(position);
        mAdapter.notify(1, position);
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        // Negative positions are ignored; for example a move reported with -1 changes nothing.
        if ((fromPosition >= 0) && (toPosition >= 0)) {
            mAnimator.setPosition(toPosition);
            BatModel c = mGoals.get(fromPosition);

            // Removing first shifts later items down one before the insert; for [A, B, C] moving 0
            // to 2 gives [B, C] and then [B, C, A].
            mGoals.remove(c);
            mGoals.add(toPosition, c);
            mAdapter.notify(2, fromPosition, toPosition);

            if (fromPosition == 0 || toPosition == 0) {
                // When the first row is involved, the view scrolls to the smaller of the two
                // positions.
                mRecyclerView.getView().scrollToPosition(Math.min(fromPosition, toPosition));
            }
        }
    }

    @Override
    public void onClick(BatModel goal, int position) {
        Toast.makeText(this, goal.getText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOutsideClicked() {
        mRecyclerView.revertAnimation();
    }

    public void shareWishes() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        StringBuilder sBuilder = new StringBuilder();

        String itemToDoList = "My Christmas wish list:" + System.getProperty("line.separator");
        sBuilder.append(itemToDoList);

        // Item texts are copied in list order; each becomes a "- " line ending in the system line
        // separator, and an empty list sends only the heading line.
        String[] strArray = new String[mGoals.size()];
        for (int i = 0; i < mGoals.size(); i++) {
            strArray[i] = mGoals.get(i).getText();
        }

        for (String str : strArray) {
            sBuilder.append("- " + str + System.getProperty("line.separator"));
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, sBuilder.toString());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Christmas wishes");
        sendIntent.setType("text/plain");

        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sendIntent, "Share Intent :D"));

    }

    private BatRecyclerView mRecyclerView;
    private BatAdapter mAdapter;
    private List<BatModel> mGoals;
    private BatItemAnimator mAnimator;

    /**
     * Rewrites the whole table: deleteAll, then each goal is inserted with its list index as id
     * and 1 or 0 for checked, so the stored order matches the screen order.
     */
    public void saveToDB() {
        db.deleteAll();

        for (int i = 0; i < mGoals.size(); i++) {
            int c;
            if (mGoals.get(i).isChecked()) {
                c = 1;
            } else {
                c = 0;
            }
            db.addTask(new Task(i, mGoals.get(i).getText(), c));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In this class saveToDB is called only here, so the database holds the edits made up to
        // the moment the user leaves with back.
        saveToDB();
    }
}
