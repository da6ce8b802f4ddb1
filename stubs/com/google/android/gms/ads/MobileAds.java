// Stand-in for the ad SDK (not served by any registry): an ad service with no ads to give.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Skips the SDK's setup.
     */
    public static void initialize(Context context, String appId) {
    }
}
