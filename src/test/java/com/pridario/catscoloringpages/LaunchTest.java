/*
 * Checks the launched activity as a whole: the Unity player is the first content view, and
 * lifecycle, input, memory and configuration callbacks reach it in order. Right after launch the
 * Unity log holds just "start" and "resume", which is why later sublists begin at index 2. Launch
 * also sets up Flurry and loads the ads, and the Loader dialog and Toastuj toast are checked
 * against the resume and two-second timings.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class LaunchTest extends AppTestBase {
    @Test
    public void launchShowsUnityStartsAnalyticsAndLoadsAds() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(List.of("start", "resume"), unity());
        // A recorded status shows that the Flurry agent was set up during launch.
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryAgent.logEvent("launched"));

        activity.CheckVideoAds("");
        activity.PrikaziBaner("");
        // ima and HideOurBanner show that the video and the banner both loaded while launch idled.
        assertEquals(List.of("Communication.VideoAdsChecked(ima)", "Communication.HideOurBanner(sad)"),
                unity().subList(2, 4));
    }

    @Test
    public void lifecycleReachesUnityAndTheAdsHelper() {
        // Each lifecycle step is forwarded to the player in the order it happens.
        controller.pause().stop().destroy();
        assertEquals(List.of("start", "resume", "pause", "stop", "destroy"), unity());

        // After destroy the ad call neither asks for the native interstitial nor logs an analytics
        // event.
        activity.ReklameAdMob("Enter");
        idle();
        assertFalse(unity().contains("Communication.ShowNativeInterstitialAds(sss)"));
        assertTrue(logs("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void inputAndSystemEventsReachUnity() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0));
        // Back down, back up, the multi-character key, the touch and the hover make five injected
        // events.
        assertEquals(5, unity().stream().filter(call -> call.startsWith("injectEvent")).count());

        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // onLowMemory and RUNNING_CRITICAL reach the game as lowMemory, but RUNNING_MODERATE does
        // not, giving 2.
        assertEquals(2, count(unity(), "lowMemory"));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        // "configurationChanged 2" carries the value of ORIENTATION_LANDSCAPE.
        assertTrue(unity().containsAll(List.of("configurationChanged 2", "windowFocusChanged false")));
    }

    @Test
    public void startGameSendsTheLanguage() {
        // With no language set by the game, the start message carries Engleski.
        activity.PokrenutUnityZaPaljenjeIgre("");
        assertTrue(unity().contains("Communication.StartGame(Engleski)"));
    }

    @Test
    public void loaderIsDismissedOnResumeAndTwoSecondsLater() {
        // Loader shows a dialog whose only view is a progress bar, and a pause then resume
        // dismisses it.
        activity.Loader("");
        AlertDialog loader = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loader.isShowing());
        assertTrue(org.robolectric.Shadows.shadowOf(loader).getView() instanceof ProgressBar);
        controller.pause().resume();
        assertFalse(loader.isShowing());

        activity.Loader("");
        AlertDialog shownAfterResume = ShadowAlertDialog.getLatestAlertDialog();
        // A loader shown after resume closes on its own between 1.9 and 2.1 seconds later.
        idleFor(Duration.ofMillis(1900));
        assertTrue(shownAfterResume.isShowing());
        idleFor(Duration.ofMillis(200));
        assertFalse(shownAfterResume.isShowing());

        // Toastuj shows its argument as a long toast.
        activity.Toastuj("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
