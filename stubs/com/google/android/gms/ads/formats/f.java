// Stand-in for the ad SDK (not served by any registry): the first kind of native ad.
package com.google.android.gms.ads.formats;

public abstract class f extends NativeAd {
    public interface a {
        void a(f ad);
    }
}
