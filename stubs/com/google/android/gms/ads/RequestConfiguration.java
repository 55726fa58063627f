/*
 * Stand-in for the ad service's request settings: it keeps nothing, since no ad is requested.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        /**
         * The ids are dropped here, unlike the ads SDK, whose built configuration keeps them.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
