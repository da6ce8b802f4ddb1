// Stand-in for the ad SDK (not served by any registry): an ad request carries nothing to a service
// that has no ads to give.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Error code of a request that the service answered with no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * Ignores the device ID, which the SDK's builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
