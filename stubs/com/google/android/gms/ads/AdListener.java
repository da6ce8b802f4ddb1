// Stand-in for the ad SDK (not served by any registry): the callbacks of an ad load.
package com.google.android.gms.ads;

public class AdListener {
    // The ad loaded.
    public void a() {
    }

    // The ad closed.
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
