/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which the Unity
 * export brings and which can't be had here. It is a plain coloured view; every call that the
 * activity makes, and every message sent to the game, is logged under the tag "UnityPlayer".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(34, 34, 68));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Hands a message to a method of a game object; the game itself is not here, so it is logged. */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + text + ")");
    }

    public void start() { Log.i(TAG, "start"); }

    public void resume() { Log.i(TAG, "resume"); }

    public void pause() { Log.i(TAG, "pause"); }

    public void stop() { Log.i(TAG, "stop"); }

    public void destroy() { Log.i(TAG, "destroy"); }

    public void lowMemory() { Log.i(TAG, "lowMemory"); }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
