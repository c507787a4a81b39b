package com.pridario.catscoloringpages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starts the app under Robolectric as Android would: the activity of the manifest's MAIN/LAUNCHER
 * intent, through create, start and resume. What the app sends to Unity and logs is printed.
 * Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = packageManager.getLaunchIntentForPackage("com.pridario.catscoloringpages");
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getComponent().flattenToShortString());
    }
}
