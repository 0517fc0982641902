/*
 * Shows an SVGA loading animation from assets for an interstitial and ignores back presses for the
 * first four seconds after each resume. Every resume records the time and posts a
 * DelayedRemoveTask one second later. Pause and destroy clear all pending callbacks on the
 * handler, so the task runs only if the activity stays resumed for a full second.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.business.ad.R;
import com.jalnoren.world.business.base.ui.activity.BaseActivity;
import com.jalnoren.world.component.util.image.glide.KidsSvgaImageView;

import unnamed.DelayedRemoveTask;

/**
 * 展示窗广告Loading
 */
public class InterstitialLoadingActivity extends BaseActivity {

    /**
     * Each instance has its own handler, so clearing it with a null token touches only this
     * activity's posts.
     */
    public final Handler handler;
    public long startTime;
    public int placementId;

    public InterstitialLoadingActivity() {
        this.startTime = 0L;
        this.handler = new Handler(Looper.getMainLooper());
        this.placementId = 21;
    }

    @Override
    public final void onBackPressed() {
        // Before the first resume startTime is 0, so the difference is huge and back works;
        // resumed at t, a press at t+3000 is swallowed and one at t+4001 is handled.
        long diff = Math.abs(System.currentTimeMillis() - startTime);
        if (diff > 4000) {
            super.onBackPressed();
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_loading_interstitial_activity);
        KidsSvgaImageView svgaView = findViewById(R.id.ad_loading_img);
        svgaView.loadFromAssets("ad_loading_interstitial.svga", null);

        Intent intent = getIntent();
        if (intent != null) {
            // 21 is kept when the extra is missing.
            int pid = intent.getIntExtra("placement_id", 21);
            this.placementId = pid;
            return;
        }
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        DelayedRemoveTask task = new DelayedRemoveTask(this, 5);
        handler.postDelayed(task, 1000L);
    }
}
