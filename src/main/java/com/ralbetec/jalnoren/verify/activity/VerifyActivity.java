/*
 * Shows the verification page built from the launching Intent, receives state codes from the page,
 * and closes with a result. Each error report is counted, and reaching the configured maximum
 * locks verification and turns it into a failure. Finishing sets the activity result, records the
 * unlock time on success, and notifies both the optional cross-process callback and VerifyHandler.
 * In test modes the page passes at once or shows a skip button.
 */
package com.ralbetec.jalnoren.verify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.developkit.DevelopKitHelper;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.IVerifyCallback;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.base.VerifyParams;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.core.VerifyHandler;
import com.ralbetec.jalnoren.verify.core.VerifyViewProvider;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * 验证页面
 */
public class VerifyActivity extends BaseAppActivity implements IVerifyForm.VerifyViewCallback, IPageIdentify.IPageVerify {

    /**
     * Parsed in onCreate and replaced in onNewIntent; finishWithResult reads requestCode from it.
     */
    private VerifyParams params;
    /**
     * Counts state-2 reports for this activity instance only.
     */
    int errorCount = 0;

    /**
     * Stays null when the Intent carries no binder or the conversion throws; finishing then
     * notifies only VerifyHandler.
     */
    @Nullable
    private IVerifyCallback verifyCallback;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.verify_fade_in, R.anim.verify_slide_null);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports -1, which is not the error code 2, so it goes straight down the finishing path
        // with that value.
        onVerifyState(-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setFinishOnTouchOutside(false);
        params = VerifyParams.parse(getIntent());
        IBinder callback = params.verifyCallback;
        if (callback != null) {
            try {
                // Returns the in-process Stub when the binder is local, otherwise a Proxy.
                verifyCallback = IVerifyCallback.Stub.asInterface(callback);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }

        VerifyViewProvider viewProvider = new VerifyViewProvider();
        View contentView = viewProvider.buildVerifyView(this, params, this);
        if (contentView != null) {
            setContentView(contentView);
            VerifyHandler.dealSoundWithTitle(params.titleKind);
            addSkipButtonIfTestMode();
        } else {
            // With no view to show, the page closes without finishWithResult, so neither the
            // callback nor VerifyHandler is told.
            finish();
        }
    }

    /**
     * 添加跳过按钮
     */
    private void addSkipButtonIfTestMode() {
        // The automated test mode passes verification at once with result 1, while app test mode
        // only adds a manual skip button.
        if (DevelopKitHelper.isAirTest()) {
            finishWithResult(1);
        } else if (KidsAppUtil.isAppTestMode()) {
            Button btnSkip = new Button(this);
            btnSkip.setText("跳过验证");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            // The margins follow the layout scale: a scale of 2.0 gives a top margin of 100 px and
            // a left margin of 60 px.
            params.topMargin = (int) (AutoLayoutScale.getScale() * 50);
            params.leftMargin = (int) (AutoLayoutScale.getScale() * 30);

            // This is the FrameLayout that holds the view set by setContentView, so the button
            // overlays the page at its top.
            FrameLayout contentView = findViewById(android.R.id.content);
            contentView.addView(btnSkip, params);
            btnSkip.setOnClickListener(this::onSkipClicked);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only params changes; the view and verifyCallback keep what the first Intent gave.
        params = VerifyParams.parse(intent);
    }

    @Override
    public void onVerifyState(int state) {
        // 2 表示本次验证出错，达到最大错误次数后锁定并按失败处理
        if (state == 2) {
            errorCount++;
            // With a maximum of 3, the first two errors show a toast and keep the page open, while
            // the third locks verification and reports state 0 as a failure.
            if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
                ToastUtil.toastLong(R.string.verify_fail_lock_tip);
                VerifyConfig.get().lock();
                state = 0;
            } else {
                ToastUtil.toastShort(R.string.verify_google_check_failed);
                return;
            }
        }
        if (params != null) {
            if (params.delayCallbackMills > 0) {
                // The lambda needs an effectively final copy, because state may have been
                // reassigned above.
                int finalState = state;
                // The result is sent from the main thread after delayCallbackMills, not at once.
                KidsThreadUtil.executeMainDelay(() -> finishDelayed(finalState), params.delayCallbackMills);
            } else {
                finishWithResult(state);
            }
        }
    }


    private void onSkipClicked(View view) {
        finishWithResult(1);
    }

    private void finishDelayed(int mask) {
        finishWithResult(mask);
    }

    private void finishWithResult(int value) {
        // The state value becomes the result code seen by a caller that started this page for a
        // result.
        setResult(value);
        // 1 表示验证通过
        if (value == 1) {
            // Only success, value 1, records the unlock time.
            VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
        }
        if (verifyCallback != null) {
            try {
                // No extra data is ever sent; a RemoteException is printed and the local
                // notification and finish still follow.
                verifyCallback.onVerifyResult(params.requestCode, value, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a binder callback exists or succeeded.
        VerifyHandler.onVerifyResult(params.requestCode, value, null);
        finish();
    }

}
