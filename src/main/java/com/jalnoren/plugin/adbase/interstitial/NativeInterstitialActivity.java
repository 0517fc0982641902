/*
 * Hosts a native interstitial. initView asks InterstitialManager to show the ad with this activity
 * as both host and listener, and lifecycle pauses and resumes are forwarded to the manager. Each
 * ad outcome ends the activity, and completion also starts loading the next ad.
 */
package com.jalnoren.plugin.adbase.interstitial;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.log.KidsLogUtil;

public class NativeInterstitialActivity extends BaseAppActivity implements InterstitialListener {

    private boolean adClicked = false;

    @Override
    public void onResume() {
        super.onResume();
        InterstitialManager.INSTANCE.resumeAd(this);
        // A click has already requested finish, so a later resume, such as returning from the
        // clicked destination, closes this screen again instead of showing the ad.
        if (adClicked) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        InterstitialManager.INSTANCE.pauseAd(this);
    }

    @Override
    public void onClick() {
        adClicked = true;
        try {
            finish();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onFinish() {
        finish();
        // Starts loading the next interstitial after the current one completes.
        InterstitialManager.INSTANCE.loadAd();
    }

    @Override
    public void onFail() {
        try {
            finish();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onBackPressed() {
        InterstitialManager.INSTANCE.close(this);
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();
        InterstitialManager.INSTANCE.show(this, this);
    }

    @Override
    public void finish() {
        try {
            // Clearing the decor view's children before super.finish detaches the ad views from
            // the window. Failures are only logged, so finishing still proceeds.
            Window window = getWindow();
            if (window != null) {
                View view = window.getDecorView();
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        super.finish();
    }
}
