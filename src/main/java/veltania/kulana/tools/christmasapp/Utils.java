/*
 * Loads a banner into the given AdView unless the stored purchasedNoAds preference is true, in
 * which case the view is hidden.
 */
package veltania.kulana.tools.christmasapp;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Utils {
    public static void showAds(SharedPreferences sP, boolean adsRemoved, AdView adView) {
        if (!sP.getBoolean("purchasedNoAds", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // GONE removes the view from layout, so it takes no space.
            adView.setVisibility(View.GONE);
        }
    }
}
