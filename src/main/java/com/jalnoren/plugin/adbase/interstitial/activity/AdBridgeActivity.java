/*
 * Transparent bridge screen that triggers an interstitial and closes itself once the ad is gone.
 * onCreate posts showAdRunnable, which marks the ad as started, asks InterstitialManager to show
 * it with no listener and arms a 2000 ms timeout. Returning to this activity after either event
 * finishes it, while clicks and back presses are ignored until the timeout has fired. The handler
 * is static and shared, so onDestroy removes both runnables to keep them from acting on a
 * destroyed instance.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.plugin.adbase.interstitial.InterstitialManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.baseservice.BaseActivityCompat;

public class AdBridgeActivity extends AppCompatActivity {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 启动过广告
    private boolean adShown = false;

    // 超时
    private boolean timedOut = false;

    // onSaveInstanceState->onResume 被回收的情况
    private boolean stateSaved = false;

    /**
     * Fires 2000 ms after the show request. It finishes the bridge and sets timedOut, which is
     * what unlocks click and back handling.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "Interstitial 触发防止错误逻辑，可以通过点击和返回键关闭loading页面");
            timedOut = true;
            finish();
        }
    };
    private final Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            adShown = true;
            InterstitialManager.INSTANCE.show(AdBridgeActivity.this, null);
            mainHandler.postDelayed(timeoutRunnable, 2_000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseActivityCompat.compatZeroWindowError(this);
        super.onCreate(savedInstanceState);
        BaseActivityCompat.compatNotch(this);

        setContentView(initContentView());

        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "Interstitial loading，2s后展示广告");
        // Posted rather than called directly, so the show request runs after onCreate returns; it
        // is not delayed by any timer.
        mainHandler.post(showAdRunnable);
        stateSaved = false;
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacks(showAdRunnable);
        mainHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            BaseActivityCompat.compatHideSystemUi(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        BaseActivityCompat.compatHideSystemUi(this);
        super.onResume();
        stateSaved = false;
        // The first resume normally runs before the posted show request, with both flags still
        // false. A later resume, such as after the ad screen closes, ends the bridge and cancels
        // the pending timeout.
        if (adShown || timedOut) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "Interstitial loading 广告关闭");
            mainHandler.removeCallbacks(timeoutRunnable);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    private View initContentView() {
        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(this::onLoadingClick);
        return view;
    }

    private void onLoadingClick(View view) {
        if (timedOut) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "Interstitial loading onClick");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (timedOut) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "Interstitial loading onBackPressed");
            // After onSaveInstanceState, the back handling is deferred to a later main-thread
            // message instead of running while the state is saved.
            if (stateSaved) {
                mainHandler.post(AdBridgeActivity.this::callSuperOnBackPressed);
            } else {
                super.onBackPressed();
            }
        }
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    public static void start(Activity activity) {
        // Without an activity the module context is used, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        Context src = activity == null ? BBModuleManager.getContext() : activity;
        Intent intent = new Intent(src, AdBridgeActivity.class);
        if (activity == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            src.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
