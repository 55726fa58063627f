/*
 * Stand-in for the ad service's entry point: it sends nothing.
 */
package com.google.android.gms.ads;

public class MobileAds {

    /**
     * Does nothing in this stub; in the ads SDK it sets the configuration for all later ad
     * requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
