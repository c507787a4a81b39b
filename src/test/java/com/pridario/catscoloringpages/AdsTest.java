/*
 * Drives the activity's ad calls through the Robolectric main looper and judges the results by
 * counting Firebase analytics log lines and the messages sent to Unity, both read from ShadowLog
 * through the AppTestBase helpers. Tests start either from the launched activity, whose
 * interstitial, banner and rewarded video have loaded by the time idle() returns, or from
 * createdOnly(), where nothing has loaded. The interstitial gap rests on a timestamp in the
 * default shared preferences, which a helper rewrites to place a call inside or outside the
 * 30-second window. A call is followed by idle() so that the show callbacks run before the counts
 * are read.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

public class AdsTest extends AppTestBase {
    /**
     * Message asking the game for its own native interstitial; a count of zero means the activity
     * did not fall back to it.
     */
    private static final String NATIVE_INTERSTITIAL = "Communication.ShowNativeInterstitialAds(sss)";

    /**
     * Counts only shows, not show requests, so refused calls leave the number unchanged.
     */
    private long interstitialsOpened() {
        return count(logs("FirebaseAnalytics"), "Interstitial_Prikazan ime_eventa=Interstitial_Prikazan");
    }

    @Test
    public void loadedInterstitialShowsAndIsLogged() {
        // The launched activity already holds a loaded interstitial, so this call shows it, and
        // idle() lets the show callbacks log.
        activity.ReklameAdMob("Enter");
        idle();
        assertEquals(1, interstitialsOpened());
        assertTrue(logs("FirebaseAnalytics").containsAll(List.of(
                "ad_imp_full_screen ime_eventa=ad_imp_full_screen", "ad_imp_all_ads ime_eventa=ad_imp_all_ads")));
        // With an interstitial loaded, the native fallback is never asked for.
        assertEquals(0, count(unity(), NATIVE_INTERSTITIAL));
    }

    /**
     * Stores now minus the given seconds, e.g. 29 gives now − 29000 ms; commit() writes at once,
     * so the very next ad call reads the new time.
     */
    private void lastInterstitialClosedSecondsAgo(int seconds) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(
                "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD", System.currentTimeMillis() - seconds * 1000L).commit();
    }

    @Test
    public void interstitialIsRefusedWhileShownAndFor30SecondsAfterClose() {
        // The first interstitial opens and, left open, makes the following requests come while it
        // is showing.
        activity.Reklame_Samo_AdMob("Enter");
        idle();
        activity.ReklameAdMob("Share");
        // Half a second on, the ad is still open and this request is refused too.
        idleFor(Duration.ofMillis(500));
        activity.ReklameAdMob("Share");
        // Twenty-nine seconds is still inside the 30-second window, so this request is refused as
        // well.
        lastInterstitialClosedSecondsAgo(29);
        activity.ReklameAdMob("Share");
        idle();
        // Only the first show counts, and the refused requests never fall back to the native
        // interstitial.
        assertEquals(1, interstitialsOpened());
        assertEquals(0, count(unity(), NATIVE_INTERSTITIAL));

        // Thirty-one seconds is past the window, so the next request shows a second ad.
        lastInterstitialClosedSecondsAgo(31);
        activity.ReklameAdMob("Share");
        idle();
        assertEquals(2, interstitialsOpened());
    }

    @Test
    public void withNoInterstitialLoadedOnlyReklameAdMobAsksForTheNativeOne() {
        // Clears the launched activity's logs so that the load count below covers only this
        // activity.
        ShadowLog.clear();
        UnityPlayerActivity created = createdOnly();
        // With nothing loaded, Reklame_Samo_AdMob sends nothing to Unity, while ReklameAdMob asks
        // for the native interstitial once.
        created.Reklame_Samo_AdMob("Enter");
        assertEquals(0, count(unity(), NATIVE_INTERSTITIAL));
        created.ReklameAdMob("Enter");
        assertEquals(1, count(unity(), NATIVE_INTERSTITIAL));

        idle();
        // the calls left the load that was on its way to finish, and started none
        assertEquals(1, count(logs("Reklame"), "----> Ad mob loaded"));
        // Once the load has finished, the same call shows the interstitial instead.
        created.ReklameAdMob("Enter");
        idle();
        assertEquals(1, interstitialsOpened());
    }

    @Test
    public void loadedBannerShowsBottomCentreAndHides() {
        activity.PrikaziBaner("");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content view is the Unity player and child 1 is the wrapper that holds
        // the banner.
        ViewGroup wrapper = (ViewGroup) content.getChildAt(1);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        AdView banner = (AdView) wrapper.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // The banner's layout rules pin it to the parent's bottom edge and centre it horizontally.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // Showing our banner also tells the game to hide its own.
        assertTrue(unity().contains("Communication.HideOurBanner(sad)"));

        activity.SkloniBaner("");
        // Hiding makes the wrapper INVISIBLE, which keeps its place in the layout.
        assertEquals(View.INVISIBLE, wrapper.getVisibility());
    }

    @Test
    public void withNoBannerLoadedUnityShowsItsOwn() {
        UnityPlayerActivity created = createdOnly();
        created.PrikaziBaner("");
        created.Prikazi_Samo_Baner("");
        // The last two messages are the fallbacks: PrikaziBaner asks for the native banner and
        // Prikazi_Samo_Baner asks for ours.
        assertEquals(List.of("Communication.ShowNativeBanner(sad)", "Communication.ShowOurBanner(sad)"),
                unity().subList(unity().size() - 2, unity().size()));
    }

    @Test
    public void bannerAndVideoStillLoadingAtDestroyNoLongerReachTheActivity() {
        ShadowLog.clear();
        // Destroys the activity before its ads can load; idle() then lets the pending loads
        // complete.
        Robolectric.buildActivity(UnityPlayerActivity.class, launcher()).create().destroy();
        idle();
        // The interstitial load still logs, which shows that the loads ran, yet the banner and
        // video loaded callbacks log nothing after destroy.
        assertTrue(logs("Reklame").contains("----> Ad mob loaded"));
        assertFalse(logs("Reklame").contains("banner Bojanka onAdLoaded"));
        assertFalse(logs("Reklame").contains("AdmobRewaredVideo onRewardedVideoAdLoaded"));
    }

    @Test
    public void rewardedVideoPlaysRewardsAndReloads() {
        activity.ShowVideoAd("Unlock");
        idle();
        activity.CheckVideoAds("");
        // Indexes 0 and 1 hold the launch messages "start" and "resume"; after that come sound
        // off, reward and sound on, and then ima because a new video loaded.
        assertEquals(List.of("Communication.TurnOffSound(sss)", "Communication.VideoWatchReaward(SuperSonicVideo)",
                "Communication.TurnOnSound(sss)", "Communication.VideoAdsChecked(ima)"), unity().subList(2, 6));
        assertTrue(logs("FirebaseAnalytics").containsAll(List.of("RewardedVideo_Play ime_eventa=RewardedVideo_Play",
                "RewardedVideo_Watched ime_eventa=RewardedVideo_Watched")));
    }

    @Test
    public void noVideoUntilTheAdsAreSetUpAndOneHasLoaded() {
        // On a created-only activity the ads are not set up, so the check answers nema and the
        // show call never turns the sound off.
        UnityPlayerActivity created = createdOnly();
        created.CheckVideoAds("");
        created.ShowVideoAd("Unlock");
        idle();
        assertTrue(unity().contains("Communication.VideoAdsChecked(nema)"));
        assertEquals(0, count(unity(), "Communication.TurnOffSound(sss)"));
    }
}
