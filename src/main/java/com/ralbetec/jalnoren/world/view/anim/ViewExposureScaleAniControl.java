/*
 * Plays a two-second scale pulse on an item's view when that item's game is unlocked but has not
 * yet been opened, coordinated through a bus event. createScaleAnim stores the game info and a
 * soft reference to the view, then registers a main-thread listener for ITEM_ANIM_UN_OPEN.
 * sendUnOpenEvent rebuilds the animators with initScaleAnim and posts the item's ident, and the
 * listener starts the pulse only when the ident matches and every gating check passes. The host
 * forwards window visibility and detach calls, which cancel the pulse or tear everything down, and
 * any end or cancel resets the view's scale to 1.
 */
package com.ralbetec.jalnoren.world.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;

public class ViewExposureScaleAniControl {
    private Disposable scaleDisposable;
    private AnimatorSet animatorSet;
    private ObjectAnimator objectAnimatorX;
    private ObjectAnimator objectAnimatorY;
    private long startDelay;

    private BaseGameInfo data;
    /**
     * View软引用，避免内存泄漏
     */
    private SoftReference<View> baseItemViewReference;

    /**
     * Restores normal size after an end or cancel, so an interrupted pulse does not leave the view
     * scaled.
     */
    private void onScaleAnimCancel() {
        if (baseItemViewReference == null || baseItemViewReference.get() == null) {
            return;
        }
        baseItemViewReference.get().setScaleX(1);
        baseItemViewReference.get().setScaleY(1);
    }

    public void createScaleAnim(BaseGameInfo gameInfo, View itemView) {
        data = gameInfo;
        baseItemViewReference = new SoftReference<>(itemView);
        initScaleObservable();
    }

    /**
     * Unregisters from the bus and releases the animators; after this, events are ignored until
     * createScaleAnim registers again.
     */
    public void destroyAnim() {
        if (scaleDisposable != null) {
            if (!scaleDisposable.isDisposed()) {
                scaleDisposable.dispose();
            }
            scaleDisposable = null;
        }
        KidsRxBus.unregisterAll(this);
        if (objectAnimatorY != null) {
            objectAnimatorY.cancel();
            objectAnimatorY.removeAllListeners();
            objectAnimatorY = null;
        }
        if (objectAnimatorX != null) {
            objectAnimatorX.cancel();
            objectAnimatorX.removeAllListeners();
            objectAnimatorX = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
    }

    public void initScaleAnim() {
        if (baseItemViewReference == null || baseItemViewReference.get() == null) {
            return;
        }
        //结束上一次动画
        if (objectAnimatorX != null) {
            objectAnimatorX.cancel();
            objectAnimatorX = null;
        }
        if (objectAnimatorY != null) {
            objectAnimatorY.cancel();
            objectAnimatorY = null;
        }

        // Stops any view animation on the item, so only the property animators below change its
        // scale.
        baseItemViewReference.get().clearAnimation();

        //初始化缩放动画
        if (objectAnimatorX == null) {
            // The keyframes are spaced evenly over the fraction: the view grows to 1.10, holds,
            // dips to 0.9, then settles at 1.0.
            objectAnimatorX = ObjectAnimator.ofFloat(baseItemViewReference.get(), "scaleX", new float[]{1f, 1.10f, 1.10f, 0.9f, 1.0f});
            objectAnimatorX.setRepeatMode(ObjectAnimator.RESTART);
            // Auto-cancel makes starting this animator cancel any other running ObjectAnimator on
            // the same view and property.
            objectAnimatorX.setAutoCancel(true);
        }
        if (objectAnimatorY == null) {
            objectAnimatorY = ObjectAnimator.ofFloat(baseItemViewReference.get(), "scaleY", new float[]{1f, 1.10f, 1.10f, 0.9f, 1.0f});
            objectAnimatorY.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimatorY.setAutoCancel(true);
        }
        if (animatorSet != null) {
            // Cancelling an old set that is running fires its cancel listener, which resets the
            // view's scale before the new set is built.
            animatorSet.cancel();
            animatorSet = null;
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            // With this interpolator the 2000 ms set plays the keyframe pulse in the first 500 ms,
            // rests at 1.0 until 1500 ms, then plays the pulse again.
            animatorSet.setInterpolator(new ScaleAniInterpolator());
            animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
            animatorSet.removeAllListeners();
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    onScaleAnimCancel();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onScaleAnimCancel();
                }
            });
        }
    }

    /**
     * 缩放循环动画
     *
     * @return true:已注册缩放动画事件
     */
    protected boolean initScaleObservable() {
        // Registers nothing and returns false when there is no ident or no live view.
        if (data == null || TextUtils.isEmpty(data.getIdent())) {
            return false;
        }
        if (baseItemViewReference == null || baseItemViewReference.get() == null) {
            return false;
        }
        // Events carry only an ident, so each control acts only on its own.
        KidsRxBus.registerMain(this, KidsEvent.ITEM_ANIM_UN_OPEN, (String ident) -> {
                    if (data == null || TextUtils.isEmpty(data.getIdent())) {
                        return;
                    }
                    if (!TextUtils.equals(data.getIdent(), ident)) {
                        return;
                    }
                    if (baseItemViewReference == null || baseItemViewReference.get() == null) {
                        return;
                    }
                    // A null set means initScaleAnim has not run since the last teardown; a
                    // running set is left alone rather than restarted.
                    if (animatorSet == null || animatorSet.isRunning()) {
                        return;
                    }
                    //不可见时，不执行动画
                    if (!baseItemViewReference.get().isAttachedToWindow() || baseItemViewReference.get().getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (data.isDefault()) {
                        return;
                    }
                    // Only installed, up-to-date, unlocked games with no recorded open time above
                    // zero get the pulse.
                    if (!WorldGameManager.getInstance().isInstall(data.getIdent())
                            || !WorldGameManager.getInstance().isUpToDate(data.getIdent())) {
                        return;
                    }
                    //不解锁时无动画
                    if (!WorldGameManager.getInstance().isUnLock(data)) {
                        return;
                    }
                    if (WorldSPUtil.getRealOpenTime(data.getIdent()) > 0) {
                        return;
                    }
                    if (animatorSet != null) {
                        // startDelay is applied only when positive, and once set it stays on the
                        // set for later starts.
                        if (startDelay > 0) {
                            animatorSet.setStartDelay(startDelay);
                        }
                        animatorSet.start();
                    }
                }
        );
        return true;
    }

    public void onWindowVisibilityChanged(int visibility) {
        // Cancelling here also resets the scale through the set's listener.
        if (visibility != View.VISIBLE) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    }

    public void sendUnOpenEvent(String ident) {
        if (baseItemViewReference == null || baseItemViewReference.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(ident)) {
            return;
        }
        //缩放
        initScaleAnim();
        //开始发送信号
        if (baseItemViewReference.get().isAttachedToWindow()) {
            // The animators were rebuilt just above, so the listener finds an idle set; a detached
            // view gets new animators but no event is posted.
            KidsRxBus.post(KidsEvent.ITEM_ANIM_UN_OPEN, ident);
        }
    }

    public void onDetachedFromWindow() {
        destroyAnim();
    }

    /**
     * Delay in ms applied before each pulse that the listener starts.
     */
    public void setStartDelay(long delay) {
        startDelay = delay;
    }

}
