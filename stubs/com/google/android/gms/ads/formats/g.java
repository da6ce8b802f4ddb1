// Stand-in for the ad SDK (not served by any registry): the second kind of native ad.
package com.google.android.gms.ads.formats;

public abstract class g extends NativeAd {
    public interface a {
        void a(g ad);
    }
}
