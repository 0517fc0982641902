/*
 * Hosts a verification view built by the provider registered at "/verify/VerifyImpl", passing it
 * the VerifyParams parsed from the launch intent. The view reports integer result codes to
 * handleResult. On failure handleResult shakes the container; for any other code it hides the
 * container and hands the outcome to UmpManager. A sound starts once the view is shown and follows
 * the activity's pause, resume and destroy.
 */
package com.jalnoren.plugin.ump.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.router.ARouterManager;

import com.jalnoren.analytics.point.ad.AioAdCmpPoint;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.ad.ump.R;
import com.jalnoren.plugin.ump.RawSoundPlayer;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyParams;

@Deprecated
public class UmpVerifyActivity extends BaseAppActivity {

    /**
     * Failures counted before the counter wraps back to zero; the activity stays open either way.
     */
    private static final int maxRetries = 3;

    private VerifyParams verifyParams;
    private int retryCount = 0;
    public final RawSoundPlayer showPlayer = new RawSoundPlayer(R.raw.ump_verify_show);

    /**
     * Starts from the module context rather than an Activity, which is why FLAG_ACTIVITY_NEW_TASK
     * is added.
     */
    public static void start(VerifyParams params) {
        Intent intent = new Intent(BBModuleManager.getContext(), UmpVerifyActivity.class);
        params.toIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BBModuleManager.getContext().startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 根据参数控制是否允许返回
        if (verifyParams != null && verifyParams.showClose) {
            // When verifyParams is null or showClose is false, the press is swallowed and the
            // activity stays.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyParams = VerifyParams.parse(getIntent());
        setContentView(R.layout.ump_activity_verify);

        IVerifyForm verifyService = (IVerifyForm) ARouterManager.getInstance().getProvider("/verify/VerifyImpl");
        if (verifyService == null) {
            // With no verify service, the failure is dispatched at once and setup stops, so no
            // view is added, no show event is logged and no sound plays.
            UmpManager.getInstance().dispatchVerifyResult(this, false, true);
            return;
        }
        IVerifyForm.IVerifyViewProvider provider = verifyService.getVerifyViewProvider();
        if (provider == null) {
            UmpManager.getInstance().dispatchVerifyResult(this, false, true);
            return;
        }

        ViewGroup containerLayout = findViewById(R.id.ll_verify_container);
        View verifyView = provider.buildVerifyView(this,
                verifyParams,
                resultCode -> handleResult(containerLayout, resultCode));
        containerLayout.addView(verifyView);

        AioAdCmpPoint.verifyShow(true);
        showPlayer.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showPlayer.stop();
    }

    // 必须重写，否则拿到的不是最新的数据
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later reads of the field, such as onBackPressed, then follow the newest intent's
        // showClose.
        verifyParams = VerifyParams.parse(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        showPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPlayer.resume();
    }

    // resultCode：1 成功，2 失败，其他为取消等结果
    private void handleResult(ViewGroup containerLayout, int resultCode) {
        // Example: failures one and two shake the container; the third resets the counter to 0,
        // resumes the sound and logs result 0; the fourth shakes again.
        if (resultCode == 2) {
            // 失败不关闭 + 错误反馈，满三次后重新计数
            retryCount++;
            if (retryCount >= maxRetries) {
                retryCount = 0;
                showPlayer.resume();
                AioAdCmpPoint.verifyResult(0);
                return;
            }
            // 错误反馈：容器左右抖动
            ObjectAnimator animator = ObjectAnimator.ofFloat(containerLayout, "translationX", -10, 10, 0);
            animator.setDuration(300);
            animator.start();
            return;
        }
        // 成功/取消：隐藏容器并回传结果
        containerLayout.setVisibility(View.GONE);
        AioAdCmpPoint.verifyResult(resultCode);
        UmpManager.getInstance().dispatchVerifyResult(this, resultCode == 1, true);
    }

}
