/*
 * Hosts a native interstitial ad for one of two placement ids: 78 goes to InterstitialStandbyHelp
 * and 21 goes to InterstitialHelp, and any other id gets no helper calls. onCreate passes the
 * activity to the helper's show as both host and page listener, and the helper reports back
 * through onClick, onFail and onFinish. Pause and resume are forwarded to the same helper. After a
 * recorded click, the next resume asks the helper to close the ad and finishes the page.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnoren.plugin.adbase.interstitial.core.InterstitialHelp;
import com.jalnoren.plugin.adbase.interstitial.core.InterstitialPageListener;
import com.jalnoren.plugin.adbase.interstitial.core.InterstitialStandbyHelp;
import com.jalnoren.world.business.base.ui.activity.BaseActivity;

/**
 * 展示窗广告[独立Native广告页面]
 */
public class InterstitialNativeActivity extends BaseActivity implements InterstitialPageListener {

    public int placementId;
    /**
     * Set only by onClick and read in onResume, which finishes the page when it is true.
     */
    public boolean clicked;

    public InterstitialNativeActivity() {
        this.placementId = 21;
        this.clicked = false;
    }

    @Override
    public final void finish() {
        // The decor view is cast to ViewGroup and emptied before the base finish. Any exception is
        // printed, and super.finish still runs.
        try {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                ((ViewGroup) decorView).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        int pid = this.placementId;
        boolean result;
        if (pid == 78) {
            result = InterstitialStandbyHelp.INSTANCE.closeAd(this, true);
        } else if (pid == 21) {
            result = InterstitialHelp.INSTANCE.closeAd(this, true);
        } else {
            result = false;
        }
        // When closeAd returns false, or the id is neither 78 nor 21, the back press is consumed
        // and the page stays open.
        if (result) {
            super.onBackPressed();
            return;
        }
    }

    @Override
    public final void onClick() {
        clicked = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            int pid = intent.getIntExtra("placement_id", 21);
            this.placementId = pid;
        }
        // The field is read after the intent override, so it holds the extra or the default 21.
        int pid = this.placementId;
        boolean match78 = (pid == 78);
        if (match78) {
            InterstitialStandbyHelp.INSTANCE.show(this, this);
        }
        if (pid == 21) {
            InterstitialHelp.INSTANCE.show(this, this);
        }
    }

    @Override
    public final void onFail() {
        // The page finishes only when it is neither finishing nor destroyed, so a second report
        // does not call finish twice. Errors are printed and not rethrown.
        try {
            boolean finishing = isFinishing();
            boolean destroyed = isDestroyed();
            boolean shouldFinish = !finishing && !destroyed;
            if (shouldFinish) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
        // Uses the same guard as onFail but without the try block.
        boolean finishing = isFinishing();
        boolean destroyed = isDestroyed();
        boolean shouldFinish = !finishing && !destroyed;
        if (shouldFinish) {
            finish();
        }
    }

    @Override
    public final void onPause() {
        // The helper is paused before super.onPause, while onResume forwards only after
        // super.onResume.
        int pid = this.placementId;
        boolean match78 = (pid == 78);
        if (match78) {
            InterstitialStandbyHelp.INSTANCE.onPause(this);
        }
        if (pid == 21) {
            InterstitialHelp.INSTANCE.onPause(this);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int pid = this.placementId;
        boolean match78 = (pid == 78);
        if (match78) {
            InterstitialStandbyHelp.INSTANCE.onResume(this);
        }
        if (pid == 21) {
            InterstitialHelp.INSTANCE.onResume(this);
        }
        // Example: onClick sets clicked while the page is shown, and the next onResume calls
        // closeAd with false and then finishes.
        boolean wasClicked = this.clicked;
        if (wasClicked) {
            int closePid = this.placementId;
            // The flag keeps the 78 and 21 close calls exclusive. finish runs for any id, even one
            // that matched neither.
            boolean closeStandby = false;
            if (closePid == 78) {
                InterstitialStandbyHelp.INSTANCE.closeAd(this, false);
                closeStandby = true;
            }
            if (!closeStandby) {
                if (closePid == 21) {
                    InterstitialHelp.INSTANCE.closeAd(this, false);
                }
            }
            finish();
        }
    }
}
