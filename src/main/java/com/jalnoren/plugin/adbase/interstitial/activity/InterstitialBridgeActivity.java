/*
 * An invisible full-screen activity that stands between the app and an interstitial ad. onCreate
 * places a transparent clickable view, reads the placement id from the launching intent and posts
 * showTask on the shared main-thread handler. Back presses are ignored until backEnabled is set.
 * Once they are allowed after the state has been saved, the base back handling is posted as a task
 * instead of being called directly. onResume finishes the activity once adClosed is true, and
 * onDestroy drops showTask, closeTask and anything posted with this activity as token.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.jalnoren.world.business.base.ui.activity.BaseActivity;
import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import unnamed.ActivityClickListener;
import unnamed.BridgeTask;

/**
 * 展示窗广告[桥接Activity]
 */
public class InterstitialBridgeActivity extends BaseActivity implements ILog {

    /**
     * Static, so every instance shares this handler; onDestroy clears only the callbacks this
     * instance posted on it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onCreate replaces this with the intent's placement_id extra; 21 stays when there is no
     * intent or no extra.
     */
    public int placementId = 21;
    public boolean adClosed = false;
    /**
     * While this is false, onBackPressed does nothing at all.
     */
    public boolean backEnabled = false;
    /**
     * True from onSaveInstanceState until the next onResume or onCreate.
     */
    public boolean stateSaved = false;

    public final BridgeTask closeTask = new BridgeTask(this, 0);
    public final BridgeTask showTask = new BridgeTask(this, 1);

    /**
     * Lets code outside the class reach the base back handling, which skips the backEnabled and
     * stateSaved checks of the override.
     */
    public static void callSuperBackPressed(InterstitialBridgeActivity activity) {
        activity.superOnBackPressed();
    }

    @Override public final String getLogSubTag() { return "插屏Loading"; }
    @Override public final KidsLogTag getLogTag() { return KidsLogTag.AD; }

    @Override
    public final void onBackPressed() {
        if (backEnabled) {
            logD("loading onBackPressed");
            if (stateSaved) {
                BridgeTask task = new BridgeTask(this, 2);
                // The task is posted at the current uptime with the activity as token, so it runs
                // after messages already queued and onDestroy can still drop it by token.
                mainHandler.postAtTime(task, this, SystemClock.uptimeMillis());
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        // Colour 0 is fully transparent, so the content view fills the screen without showing
        // anything.
        view.setBackgroundColor(0);
        view.setOnClickListener(new ActivityClickListener(this, 16));
        setContentView(view);

        Intent intent = getIntent();
        if (intent != null) {
            placementId = intent.getIntExtra("placement_id", 21);
        }
        logD("loading，2s后展示广告");
        // No delay is given, so showTask runs as soon as the main queue reaches it after onCreate
        // returns.
        mainHandler.post(showTask);
        stateSaved = false;
    }

    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacks(showTask);
        mainHandler.removeCallbacks(closeTask);
        mainHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        stateSaved = false;
        if (adClosed) {
            logD("loading 广告关闭");
            // closeTask is removed before finish so it cannot run on the closing activity.
            mainHandler.removeCallbacks(closeTask);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
