package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
    @Test
    public void launchShowsUnityAndLoadsAds() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(unity().containsAll(java.util.List.of("start", "resume")));

        activity.CheckVideoAds("");
        activity.PrikaziBaner("");
        activity.ReklameAdMob("Enter");
        idle();
        assertTrue(unity().contains("Communication.VideoAdsChecked(ima)"));
        assertTrue(unity().contains("Communication.HideOurBanner(sad)"));
        assertTrue(logs("FirebaseAnalytics").contains("Interstitial_Prikazan ime_eventa=Interstitial_Prikazan"));
    }
}
