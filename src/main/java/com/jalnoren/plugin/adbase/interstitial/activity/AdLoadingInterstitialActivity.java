/*
 * Loading screen that plays an SVGA animation and, one second after each resume, asks
 * InterstitialManager to show the interstitial and then finishes. Pausing or destroying clears
 * every pending callback, so leaving early cancels the show and the next resume restarts the
 * one-second wait.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.interstitial.InterstitialManager;
import com.jalnoren.widgets.magiciv.MagicImageView;

public class AdLoadingInterstitialActivity extends BaseAppActivity {
    private static final long minDisplayMillis = 4000;
    private MagicImageView loadingImage;
    private long startTimeMillis = 0;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onBackPressed() {
        // Back is honoured only more than 4000 ms after the last resume; for example, a back press
        // 3000 ms in gives 3000 > 4000 false and is ignored. Math.abs turns a negative gap from a
        // clock set backwards into a positive one.
        if (Math.abs(System.currentTimeMillis() - startTimeMillis) > minDisplayMillis) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adbase_loading_interstitial_activity);
        loadingImage = findViewById(R.id.ad_loading_img);
        loadingImage.setMagicHelperEnable(false);
        loadingImage.load("ad_loading_interstitial.svga");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so the back-press window is measured from the latest return, not
        // from creation.
        startTimeMillis = System.currentTimeMillis();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InterstitialManager.INSTANCE.showInterstitialAfterRotate();
                finish();
            }
        }, 1000);
    }
}
