/*
 * Shows a web page chosen by today's day of the year in a WebView, plus a banner ad whose display
 * depends on a stored purchase flag. onCreate does all the work: it reads the default shared
 * preferences, builds the page URL, enables JavaScript and zoom, loads the page, then passes the
 * flag to Utils.showAds.
 */
package veltania.kulana.tools.christmasapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.RotateAnimation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import kulana.tools.christmasapp.R;

public class GiftActivity extends Activity {

    Context context;
    TextView santatxt;
    ImageView santa;
    RotateAnimation rotate;

    WebView webView;
    SharedPreferences sP;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.giftoftheday);

        context = this;

        sP = PreferenceManager.getDefaultSharedPreferences(this);
        adView = findViewById(R.id.adView);

        // Day of year runs from 1 to 366, so the page changes daily; for example, the first of
        // February gives day=32.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String url = "https://apps.xmasgifts.example/xmas/gift_of_the_day.php?day=" + day;

        webView = findViewById(R.id.webview);
        // Alerts are handed to the default WebChromeClient handling unchanged.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult defaultValue) {
                return super.onJsAlert(view, url, message, defaultValue);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.loadUrl(url);

        // The flag defaults to false when it was never stored, so ads follow the not-purchased
        // path until the flag is written.
        boolean adsRemoved = sP.getBoolean("purchasedNoAds", false);
        Utils.showAds(sP, adsRemoved, adView);

    }


}
