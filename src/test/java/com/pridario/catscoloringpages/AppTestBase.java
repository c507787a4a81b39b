package com.pridario.catscoloringpages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** Launches the app as Android does, from its MAIN/LAUNCHER intent, and reads what it sends to Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void launch() {
        // FileProvider keeps the roots of the first test's app folders: each test has new ones
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher()).setup();
        activity = controller.get();
        idle();
        // Robolectric's networks have no type names, which a phone's have
        ConnectivityManager networks = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : networks.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** An activity that Android has created but not yet started: its ads have not loaded. */
    protected static UnityPlayerActivity createdOnly() {
        return Robolectric.buildActivity(UnityPlayerActivity.class, launcher()).create().get();
    }

    protected static Intent launcher() {
        // Flurry reads its process's status from /proc: give the app this process's id
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pridario.catscoloringpages");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** What the app asked of the player and of the game, in order: "resume", "Communication.StartGame(Engleski)". */
    protected static List<String> unity() {
        return logs(UnityPlayer.TAG).stream().map(msg -> msg.replace("UnitySendMessage ", ""))
                .collect(Collectors.toList());
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static long count(List<String> messages, String message) {
        return messages.stream().filter(message::equals).count();
    }
}
