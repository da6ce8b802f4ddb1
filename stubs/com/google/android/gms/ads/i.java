// Stand-in for the ad SDK (not served by any registry): the second banner view, loaded through a().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class i extends AdView {
    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(AdRequest request) {
        loadAd(request);
    }
}
