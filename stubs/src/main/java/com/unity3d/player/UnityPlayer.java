// Stand-in for Unity's player library unity-classes.jar (not served): an empty FrameLayout with no engine; messages to Unity are dropped.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
    }

    public void configurationChanged(Configuration config) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void lowMemory() {
    }

    public void newIntent(Intent intent) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Always returns false, so no input event counts as handled; Unity's player hands events to
     * its engine.
     */
    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void destroy() {
    }
}
