// Stand-in for the ad SDK (not served by any registry): a loaded native ad.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
