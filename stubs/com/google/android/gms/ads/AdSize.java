/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which needs an ad server and its library
 * resources and so can't run here. There is no ad server: every load fills, and show() takes the
 * listener through the SDK's callbacks in its order, each on the main thread.
 */
package com.google.android.gms.ads;

/** A banner's size in dp; a width of -1 is the full width of the screen. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
