/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which needs an ad server and its library
 * resources and so can't run here. There is no ad server: every load fills, and show() takes the
 * listener through the SDK's callbacks in its order, each on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        mainThread.post(() -> {
            loading = false;
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows the loaded ad once: it opens, and the user closes it. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainThread.post(() -> adListener.onAdOpened());
        mainThread.post(() -> adListener.onAdClosed());
    }
}
