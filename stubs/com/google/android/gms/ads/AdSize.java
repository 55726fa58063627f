/*
 * Stand-in for the ad service's banner size: an anchored banner is between 50 and 90 dp high,
 * an eighth of its width.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, width / 8)));
    }

    public int getHeight() {
        return height;
    }
}
