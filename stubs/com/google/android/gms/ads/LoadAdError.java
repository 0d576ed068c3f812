// Stand-in for the ad SDK (play-services-ads is not served here): it serves no ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
