/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which needs an ad server and its library
 * resources and so can't run here. There is no ad server: every load fills, and show() takes the
 * listener through the SDK's callbacks in its order, each on the main thread.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
