// Stand-in for the ad SDK (play-services-ads is not served here): it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores width; the SDK sizes by it.
        return new AdSize();
    }
}
