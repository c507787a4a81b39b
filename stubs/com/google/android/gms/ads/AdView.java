/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which needs an ad server and its library
 * resources and so can't run here. There is no ad server: every load fills, and show() takes the
 * listener through the SDK's callbacks in its order, each on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner: a plain coloured view of its AdSize. */
public class AdView extends FrameLayout {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 214, 0));
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainThread.post(() -> adListener.onAdLoaded());
    }

    /** Drops a load still on its way; nothing loads after this. */
    public void destroy() {
        mainThread.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.widthDp < 0 ? getResources().getDisplayMetrics().widthPixels
                : Math.round(adSize.widthDp * density);
        setMeasuredDimension(width, Math.round(adSize.heightDp * density));
    }
}
