// Stand-in for the ad SDK (play-services-ads is not served here): it serves no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
