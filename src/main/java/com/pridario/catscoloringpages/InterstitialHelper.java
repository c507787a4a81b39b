/*
 * Manages the app's ads from Google Mobile Ads and hands fallbacks to the Unity side through
 * UnitySendMessage. It covers one reloading interstitial, one bottom banner in an overlay layout,
 * and one rewarded video. loadInterstitialsOnStart starts SDK initialisation and all three loads.
 * Unity-facing methods then show or hide these ads, or ask Unity's "Communication" object to show
 * its own ad when none is ready. Interstitials are rate-limited by interstitialShown and a close
 * timestamp in default SharedPreferences. The rewarded video mutes Unity sound while playing and
 * reports the reward back to Unity. onDestroy releases the ads and clears the activity reference.
 */
package com.pridario.catscoloringpages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

public class InterstitialHelper {

    public static final String INTERSTITIAL_ON1 = "Enter";
    public static final String INTERSTITIAL_ON3 =  "Share";
    /**
     * Replaced by a new instance on every load, so listeners and the loaded state always belong to
     * the latest request.
     */
    private InterstitialAd ad_mob_interstitialAd;
    private final String AdMobBrojInterstitialFinal = "ADMOB_INTERSTITIAL_UNIT_ID";

    private final String AdMobBannerBroj = "ADMOB_BANNER_UNIT_ID";

    /**
     * Read by CheckVideoAds and PustiVideoReklame; while true, no rewarded video is reported as
     * available or shown.
     */
    Boolean skipAdMobVideo = false;

    Boolean skipChartboost = false;

    /**
     * While true, CallAdMobInterstitial never shows the Google interstitial, even when one is
     * loaded.
     */
    Boolean skipAdMob = false;

    private final String LOG_TAG = "Reklame";
    /**
     * Gates only LogToConsole; the direct Log.i calls in this class write whatever its value.
     */
    boolean logEnabled = false;
    /**
     * Set to null in onDestroy; the ad listeners check it before reporting events, because they
     * may fire after that.
     */
    public UnityPlayerActivity activityInstance = null;

    private final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD = "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD";
    /**
     * Used only to seed and default the stored close time so that the first check passes; the gate
     * in CallAdMobInterstitial compares against 30000 ms.
     */
    private final long MIN_TIME_BETWEEN_ADS = 80 * 1000;
    /**
     * True from the interstitial's onAdOpened until 500 ms after onAdClosed; while true,
     * CallAdMobInterstitial refuses to show another.
     */
    public boolean interstitialShown;
    /**
     * Set asynchronously by the MobileAds initialisation callback; CheckVideoAds reports no video
     * until it is true.
     */
    boolean inicijalizovaneReklame = false;
    String lokacijaReklameZaLog = "";
    String lokacijaVideoReklameZaLog = "";

    // SharedPreferences preference manager for checking whether add interstitial should be shown
    // We save time when the last interstitial was closed and don't show another one within 30 seconds of it
    SharedPreferences sp;

    /**
     * Must be given the running activity, because the preferences, views and ad objects are all
     * built from it.
     */
    public InterstitialHelper(UnityPlayerActivity activityInstance, boolean enableLogs) {
        logEnabled = enableLogs;
        LogToConsole("----> Interstitial helper initialized");
        this.activityInstance = activityInstance;
        interstitialShown = false;
        long currentTime = System.currentTimeMillis();

        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        // Seeds the last-close time 80100 ms in the past, e.g. now=1000000 stores 919900, so the
        // first CallAdMobInterstitial sees at least 80100 ms and passes its 30000 ms gate.
        sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, currentTime - MIN_TIME_BETWEEN_ADS - 100).apply();
    }

    /**
     * Builds a request with no extra targeting; the interstitial, banner and rewarded loads all
     * use it.
     */
    public AdRequest NapraviAdmobAdRequest() {
        Log.i(LOG_TAG, "Pravi admob request: ");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        return adRequest;
    }

     /**
      * Passing false means an interstitial has just finished, so it also records the current time
      * as the start of the 30-second gap checked by CallAdMobInterstitial.
      */
     public void setInterstitialShown(boolean val) {
        interstitialShown =  val;
        if(!val) {
            long currentTime = System.currentTimeMillis();
            sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, currentTime).apply();
        }
    }


    /**
     * Loads are started right after initialize without waiting for its callback; only
     * CheckVideoAds waits for inicijalizovaneReklame.
     */
    public void loadInterstitialsOnStart() {
        MobileAds.initialize(activityInstance,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        inicijalizovaneReklame =  true;
                    }
                });

        loadGoogleAdmobInterstitial();

        InicijalizujVideoReklame();


        // Must run before UcitajAdMobBanner. That method uses bannerLayoutParams, and its
        // onAdLoaded adds the banner to banerWraperBojanka.
        InicijalizujBanerViews();
        UcitajAdMobBanner();

    }

    RelativeLayout.LayoutParams wrapperLayoutParams;
    RelativeLayout.LayoutParams bannerLayoutParams;

    RelativeLayout banerWraperBojanka;


    /**
     * Needs activityInstance set, and adds a view to it, so call it only once per activity.
     */
    private void InicijalizujBanerViews() {

        wrapperLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Full-screen wrapper laid over the Unity content. The banner inside it sits bottom-centre
        // through bannerLayoutParams, and the wrapper stays hidden until PrikaziBanerBojanka.
        banerWraperBojanka = new RelativeLayout(activityInstance);
        activityInstance.addContentView(banerWraperBojanka, wrapperLayoutParams);
        // Hides the wrapper at once so that nothing covers Unity until PrikaziBanerBojanka is
        // called; the argument is not read.
        SkloniBanerBojanka("ssss");


    }


    private AdView adMobBannerBojanke;

    /**
     * Creates a fresh AdView each call; the banner appears only when onAdLoaded places it in
     * banerWraperBojanka.
     */
    void UcitajAdMobBanner(){

        adMobBannerBojanke = new AdView(activityInstance);
        DisplayMetrics displayMetrics = activityInstance.getResources().getDisplayMetrics();
        float heightPixels = displayMetrics.heightPixels;
        float widthPixels = displayMetrics.widthPixels;
        float aspectRatio =widthPixels/heightPixels;
        Log.i("Reklame", "aspectRatio: " + aspectRatio);
        // Narrow screens get the fixed banner and wider ones the smart banner: 720x1440 gives 0.5
        // and BANNER, 1080x1920 gives 0.5625 and SMART_BANNER.
        if(aspectRatio < 0.56)
        {
            Log.i("Reklame", "Obican baner: ");
            adMobBannerBojanke.setAdSize(AdSize.BANNER);
        }
        else
        {
            Log.i("Reklame", "Smart baner: ");
            adMobBannerBojanke.setAdSize(AdSize.SMART_BANNER);
        }
        // bannerLayoutParams comes from InicijalizujBanerViews and is null if that has not run
        // yet.
        adMobBannerBojanke.setLayoutParams(bannerLayoutParams);
        adMobBannerBojanke.setAdUnitId(AdMobBannerBroj);

        adMobBannerBojanke.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("Reklame", "banner Bojanka onAdClosed");

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.i("Reklame", "banner Bojanka onAdLoaded");
                // Code to be executed when an ad finishes loading.
                if(banerWraperBojanka.getChildCount() != 0) {
                    banerWraperBojanka.removeAllViews();
                }
                banerWraperBojanka.addView(adMobBannerBojanke);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.i("Reklame", "banner Bojanka onAdFailedToLoad");

            }
        });
        AdRequest bannerAdRequest = NapraviAdmobAdRequest();
        adMobBannerBojanke.loadAd(bannerAdRequest);
    }


    /**
     * A non-empty wrapper is the only sign used that a banner has loaded. With one, Unity is told
     * to hide its own banner and the wrapper is shown on top. Without one, Unity is asked for its
     * own or its native banner according to showSharedBanner.
     */
    public void PrikaziBanerBojanka(String mesto, boolean showSharedBanner)
    {
                Log.i("Reklame", "banerWraperBojanka : " + banerWraperBojanka.getChildCount());
                if(banerWraperBojanka.getChildCount() != 0) {
                Log.i("Reklame", " PrikaziBaner Bojanka " + inicijalizovaneReklame);
                UnityPlayer.UnitySendMessage("Communication", "HideOurBanner", "sad");
                banerWraperBojanka.setVisibility(View.VISIBLE);
                banerWraperBojanka.setBackgroundColor(Color.parseColor("#01FFFFFF"));
                // The wrapper is added once, so it must be raised above views added later to stay
                // visible.
                banerWraperBojanka.bringToFront();
            }
                else {
                Log.i("Reklame", " NEMA BANER Bojanka PRIKAZI NASS ");
                if(showSharedBanner)
                {
                    UnityPlayer.UnitySendMessage("Communication", "ShowOurBanner", "sad");
                }
                else
                {
                    UnityPlayer.UnitySendMessage("Communication", "ShowNativeBanner", "sad");
                }
            }
    }

    /**
     * INVISIBLE keeps the loaded banner inside the wrapper, so a later PrikaziBanerBojanka can
     * show it again without reloading.
     */
    public void SkloniBanerBojanka(String mesto)
    {

                Log.i("Reklame", " SkloniBaner Bojanka ");
                banerWraperBojanka.setVisibility(View.INVISIBLE);

    }

    private void loadChartBoostInterstitial() {
    }

    /**
     * Any previous interstitial object is dropped along with its loaded ad; listeners are attached
     * before loadAd so that no callback is missed.
     */
    private void loadGoogleAdmobInterstitial() {

        ad_mob_interstitialAd = new InterstitialAd(activityInstance);
        ad_mob_interstitialAd.setAdUnitId(AdMobBrojInterstitialFinal);
        setListenersForAdMobInterstitial();
        AdRequest adRequest = NapraviAdmobAdRequest();
        ad_mob_interstitialAd.loadAd(adRequest);
    }

    private void setListenersForAdMobInterstitial(){

        ad_mob_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when the ad finishes loading.
                LogToConsole("----> Ad mob loaded");
            }


            @Override
            public void onAdOpened() {
                // Marks the ad as shown before anything else, so a call arriving while it is on
                // screen is rejected.
                setInterstitialShown(true);
                if (activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("Interstitial_Prikazan");
                    activityInstance.LogujNaAppsFlyer("ad_imp_full_screen");
                    activityInstance.LogujNaAppsFlyer("ad_imp_all_ads");
                }
                LogToConsole("----> Ad mob opened");
            }

            @Override
            public void onAdClosed() {
                // The Handler binds to the looper of the thread running this callback, and the
                // delayed reset runs on that same thread.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                };

                // For 500 ms after closing, interstitialShown stays true, so a request made during
                // that time returns at once; the close time is recorded only when the runnable
                // runs.
                handler.postDelayed(runnable, 500);

                LogToConsole("----> Ad mob closed");

                // The closed ad cannot be shown again, so a new one is requested right away for
                // the next call.
                loadGoogleAdmobInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogToConsole("----> Ad mob failed to load " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogToConsole("----> Ad mob onAdLeftApplication");
                if (activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("Interstitial_Klik");
                    activityInstance.LogujNaAppsFlyer("ad_click_full_screen");
                    activityInstance.LogujNaAppsFlyer("ad_click_all_ads");
                }
            }
        });
    }

    /**
     * The checks run in order: the shown flag and activities, then the 30-second gap, then ad
     * availability. mesto is kept only in lokacijaReklameZaLog. When no ad is ready,
     * showSharedInterstitial decides whether Unity gets the fallback message.
     */
    public void CallAdMobInterstitial(Activity activity, String mesto, boolean showSharedInterstitial) {

        LogToConsole("----> CallAdMobInterstitial for location " + mesto);

        if (interstitialShown  || activityInstance  == null || activity == null) {
            LogToConsole("----> Interstitial helper can't show interstitial");
            if (interstitialShown ) LogToConsole("----> Interstitial is allready shown");
            else if (activityInstance == null) {
                LogToConsole("----> Activity instance for interstitial helper is null");
            }
            else if (activity == null) {
                LogToConsole("----> Activity for presenting interstitial helper is null");
            }

            return;
        }

        long currentTime = System.currentTimeMillis();
        // If nothing is stored, the default equals the constructor's seed, so the gap is 80100 ms
        // and the check passes. Example: last close at 100000 and a call at 125000 give 25000,
        // which is under 30000, so the call returns.
        long timeSinceLastAd = currentTime - sp.getLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, currentTime - MIN_TIME_BETWEEN_ADS - 100);

        LogToConsole("----> Difference is ---> between time last shown ad was shown and current time is: "   + timeSinceLastAd);

        lokacijaReklameZaLog = mesto;

        if (timeSinceLastAd < 30000) {
            LogToConsole("ako je manje od 30 sec ne prikazuj reklame");
            return;
        }

         // With skipAdMob true, every call goes to the fallback branch, which also starts a fresh
         // load unless one is still in progress.
         if (ad_mob_interstitialAd != null && ad_mob_interstitialAd.isLoaded()  && !skipAdMob) {

            ad_mob_interstitialAd.show();

        } else {
             // show your own interstitial in last fallback if none other works
             // A load still in progress is left to finish, as a new one would discard it.
             if (ad_mob_interstitialAd == null || !ad_mob_interstitialAd.isLoading()) {
                 loadGoogleAdmobInterstitial();
             }
            // No ad was ready; one is loading now.
            // With showSharedInterstitial true nothing is shown; otherwise Unity is asked to show
            // its own interstitial.
            if(showSharedInterstitial) {

            }
            else
            {
                UnityPlayer.UnitySendMessage("Communication", "ShowNativeInterstitialAds", "sss");
            }
        }
    }

    private RewardedVideoAd mAd;


    /**
     * Sets up the listener before the first load so that load and reward callbacks are all
     * received.
     */
    void InicijalizujVideoReklame(){
        mAd = MobileAds.getRewardedVideoAdInstance(activityInstance);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Code to be executed when the ad finishes loading.
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                // podesi da se ne cuje zvuk
                UnityPlayer.UnitySendMessage("Communication", "TurnOffSound", "sss");
                if(activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("RewardedVideo_Play");
                    activityInstance.LogujNaAppsFlyer("ad_imp_rewarded");
                    activityInstance.LogujNaAppsFlyer("ad_imp_full_screen");
                }
                LogToConsole("AdmobRewaredVideo onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // vrati da se cuje zvuk
                UnityPlayer.UnitySendMessage("Communication", "TurnOnSound", "sss");
                // A rewarded ad is used up after it is shown, so the next one is requested as soon
                // as this one closes.
                loadRewardedAdMobVideoAd();
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem reward) {

                // The only place a reward reaches Unity; closing without earning it sends no
                // message.
                UnityPlayer.UnitySendMessage("Communication", "VideoWatchReaward", "SuperSonicVideo");
                LogToConsole("AdmobRewaredVideo onRewarded");

                if(activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("RewardedVideo_Watched");
                    activityInstance.LogujNaAppsFlyer("ad_click_rewarded");
                    activityInstance.LogujNaAppsFlyer("ad_click_all_ads");
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogToConsole("AdmobRewaredVideo onRewardedVideoCompleted");
            }
        });

        loadRewardedAdMobVideoAd();
    }

    private void loadRewardedAdMobVideoAd() {
        // Uses the same empty request as the other ads; the result arrives in the listener set in
        // InicijalizujVideoReklame, which must already have run because mAd is assigned there.
        mAd.loadAd(AdMobRewardedVideoID, NapraviAdmobAdRequest());

        LogToConsole("AdmobRewaredVideo loadRewardedAdMobVideoAd called");
    }

    static final String AdMobRewardedVideoID = "ADMOB_REWARDED_VIDEO_UNIT_ID";

    /**
     * Answers asynchronously through Unity's VideoAdsChecked with "ima" when CheckVideoAds is true
     * and "nema" otherwise.
     */
    public void ProveraVideoReklama(String mesto) {
        boolean ima = CheckVideoAds(mesto);
        if (ima) {
            Log.i("VideoReklame", "ProverioVideoReklame - IMA ");
            UnityPlayer.UnitySendMessage("Communication", "VideoAdsChecked", "ima");
        } else {
            Log.i("VideoReklame", "ProverioVideoReklame - NEMA ");
            UnityPlayer.UnitySendMessage("Communication", "VideoAdsChecked", "nema");
        }
    }

    public boolean CheckVideoAds(String mesto) {
        // da li je aktivirano pustanje video reklame ako ne ne pustaj ih
        return inicijalizovaneReklame && mAd.isLoaded() && !skipAdMobVideo;
    }

    public void PustiVideoReklame(String mesto){
        lokacijaVideoReklameZaLog = mesto;
        // Unlike CheckVideoAds, this does not wait for SDK initialisation; it needs only a loaded
        // video and skipAdMobVideo false, and otherwise only logs.
        if (mAd.isLoaded() && !skipAdMobVideo) {
            LogToConsole("Pusta video Reklame AD MOB");

            mAd.show();
        }
        else {
            // nema reklama za video smo
            LogToConsole("Nema video reklama");
        }
    }

    // lifecycle methods
    public void onStop() {
    }

    public void onDestroy() {
        LogToConsole("----> Interstitial helper onDestroy called");
        // Releases the banner and the rewarded ad, so that they and their listeners no longer
        // hold the activity.
        if (adMobBannerBojanke != null) {
            adMobBannerBojanke.destroy();
        }
        if (mAd != null) {
            mAd.destroy(activityInstance);
        }
        activityInstance = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void SkloniChartBoost() {
    }


    // logging

    private void LogToConsole(String poruka)
    {
        // Writes at warning level under LOG_TAG only when the constructor was given enableLogs
        // true.
        if(logEnabled)
        {
            Log.w(LOG_TAG, poruka);
        }
    }

}
