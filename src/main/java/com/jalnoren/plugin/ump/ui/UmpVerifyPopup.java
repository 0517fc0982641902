/*
 * Shows the same verification view as a non-cancellable popup over a given Activity, building it
 * in initPopup from the router-provided IVerifyForm. Result codes flow to handleResult, which
 * shakes on failure and otherwise hides the container and dispatches the outcome through
 * UmpManager. While shown, the popup observes the host's lifecycle, pausing and resuming a sound
 * player it shares with UmpManager. On dismiss it detaches the observer and stops the sound.
 */
package com.jalnoren.plugin.ump.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.router.ARouterManager;

import com.jalnoren.analytics.point.ad.AioAdCmpPoint;
import com.jalnoren.plugin.ad.ump.R;
import com.jalnoren.plugin.ump.RawSoundPlayer;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyParams;

import com.lxj.xpopup.enums.PopupAnimation;

public class UmpVerifyPopup extends BaseXPopup implements DefaultLifecycleObserver {

    private final Activity activity;
    private final VerifyParams verifyParams;
    /**
     * Taken from UmpManager rather than created here, so stopping it also stops it for any other
     * user of verifyPlayer.
     */
    public final RawSoundPlayer showPlayer = UmpManager.getInstance().verifyPlayer;
    private static final int maxRetries = 3;
    private int retryCount = 0;

    public UmpVerifyPopup(@NonNull Activity activity, VerifyParams params) {
        super(activity);
        this.activity = activity;
        this.verifyParams = params;
        // Back presses and outside taps are turned off, so neither can close the popup.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setShowShadow(false);
        setPopupAnimation(PopupAnimation.NoAnimation);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ump_activity_verify;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        // Removing the observer here keeps later host pause and resume from touching the player
        // after the popup is gone.
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().removeObserver(this);
        }
        showPlayer.stop();
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        // Registered before the service lookup, so it stays attached even when setup fails early;
        // a host that is not a ComponentActivity gets no lifecycle-driven pause or resume.
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().addObserver(this);
        }

        IVerifyForm verifyService = (IVerifyForm) ARouterManager.getInstance().getProvider("/verify/VerifyImpl");
        if (verifyService == null) {
            UmpManager.getInstance().dispatchVerifyResult(activity, false, true);
            return;
        }
        IVerifyForm.IVerifyViewProvider provider = verifyService.getVerifyViewProvider();
        if (provider == null) {
            UmpManager.getInstance().dispatchVerifyResult(activity, false, true);
            return;
        }

        ViewGroup containerLayout = (ViewGroup) getView(R.id.ll_verify_container);
        View verifyView = provider.buildVerifyView(activity,
                verifyParams,
                resultCode -> handleResult(containerLayout, resultCode));
        containerLayout.addView(verifyView);

        // The show event, the sound and the splash-video release event all come only after the
        // view was built; the early failure returns skip them.
        AioAdCmpPoint.verifyShow(true);
        showPlayer.play();

        // 通知释放开机视频
        KidsRxBus.post(KidsEvent.RELEASE_SPLASH_VIDEO);
    }

    // resultCode：1 成功，2 失败，其他为取消等结果
    private void handleResult(ViewGroup containerLayout, int resultCode) {
        if (resultCode == 2) {
            // 失败不关闭 + 错误反馈，满三次后重新计数
            retryCount++;
            // Example: the third failure in a row resets retryCount to 0, resumes the sound and
            // logs result 0 instead of shaking.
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
        UmpManager.getInstance().dispatchVerifyResult(activity, resultCode == 1, true);
    }

    /**
     * onCreate, onStart and onStop only call the interface defaults; the player reacts to resume,
     * pause and destroy alone.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        showPlayer.resume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        showPlayer.pause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Stops the player on host destroy even without a dismiss.
        showPlayer.stop();
    }

}
