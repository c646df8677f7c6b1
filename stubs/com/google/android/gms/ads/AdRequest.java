// Stand-in for the ad service's AdRequest, which no registry serves; see README.
package com.google.android.gms.ads;

/** One request for an ad; with no ad server behind it, it carries nothing. */
public class AdRequest {
    public static class Builder {
        /**
         * Ignores the id, which the real builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
