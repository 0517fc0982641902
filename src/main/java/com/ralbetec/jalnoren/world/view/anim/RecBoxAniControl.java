/*
 * Drives the animations of a recommendation-box item: an endless rock, squash and button-breathe
 * loop while a show key is set, and a one-shot switch-next sequence. That sequence fades the
 * guide, slides the current icon out, slides the next icon in while fading the title and tag, and
 * presses the button, alongside side-lamp states, two PAG views and the title marquee. init must
 * run first; it stores each view in a SoftReference whose target is null-checked before use, since
 * the collector may clear it. onAttachedToWindow starts playback and subscribes to play-enable bus
 * events, and onWindowVisibilityChanged starts or pauses it. onDetachedFromWindow ends the
 * animators, unsubscribes and drops the references, after which init is needed again.
 */
package com.ralbetec.jalnoren.world.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;
import com.ralbetec.jalnoren.world.view.BaseItemView;
import com.ralbetec.jalnoren.world.view.WorldRecBoxItemView;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGView;

/**
 * 房间动画控制
 */
public class RecBoxAniControl {

    /**
     * 房间上下滑动切换监听
     */
    public interface SwitchNextAnimListener {

        /**
         * Called at most once per switchNext run, when the slide-out of the current icon ends or
         * is cancelled.
         */
        void showNext();

        /**
         * scroll结束了
         */
        void scrollEnd();

        /**
         * Called once when the whole switch set ends or is cancelled, or at once from switchNext
         * when animations are disabled; it is not called if no animator could be built.
         */
        void end();
    }

    //房间视图
    private SoftReference<BaseItemView> baseItemViewSoftReference;
    //next 图标pag
    private SoftReference<PAGView> nextPagSoftReference;
    //next 排行榜pag
    private SoftReference<PAGView> rankerPagSoftReference;
    //next 下一个图标
    private SoftReference<View> nextIvSoftReference;
    //next 按钮背景
    private SoftReference<View> ivNextBgPagSoftReference;

    /**
     * Guide view; init clears this reference when the guide is hidden, so get() yields null and no
     * fade is built.
     */
    private SoftReference<KidsImageView> ivGuideSoftReference;
    /**
     * Side lamps driven through setLamp: CALM while idle, DRAWING then WIN during a switch, STOP
     * when hidden, ERROR when offline.
     */
    private SoftReference<RecBoxLampView> lampLeftSoftReference;
    private SoftReference<RecBoxLampView> lampRightSoftReference;

    /**
     * Icon that slides down by its own height during a switch; its translation is reset to 0
     * afterwards.
     */
    private SoftReference<View> iconSoftReference;
    /**
     * Icon that slides in from one icon height above during a switch and is hidden again when that
     * slide ends.
     */
    private SoftReference<View> animIconSoftReference;
    /**
     * Title marquee, stopped during the slide-in and restarted at its end; its alpha and the tag's
     * follow the slide-in progress.
     */
    private SoftReference<RecBoxMarqueeView> titleSoftReference;
    private SoftReference<View> tagSoftReference;

    //动画
    private AnimatorSet nextAnimSet;
    /**
     * Breathe loop on the next-button background; one of the three children of shakeAnimatorSet.
     */
    private ObjectAnimator breatheAnim;

    /**
     * 抖动组合动画
     */
    private AnimatorSet shakeAnimatorSet;
    /**
     * Rotation and squash loops on the item view, the other children of shakeAnimatorSet, held so
     * each can be cancelled on its own.
     */
    private ObjectAnimator shakeAnim;
    private ObjectAnimator scaleAnim;
    /**
     * One-shot animators of the switch-next set, rebuilt on every switchNext and ended when the
     * window is hidden.
     */
    private ObjectAnimator pressAnim;
    private ObjectAnimator slideOutAnim;
    private ObjectAnimator slideMoreIconAnim;
    private ObjectAnimator guideFadeOutAnim;

    /**
     * 初始化视图
     */
    public void init(WorldRecBoxItemView itemView, PAGView nextPag, PAGView rankerPag, View ivNextBg, KidsImageView ivGuide) {
        nextPagSoftReference = new SoftReference<>(nextPag);
        rankerPagSoftReference = new SoftReference<>(rankerPag);
        ivNextBgPagSoftReference = new SoftReference<>(ivNextBg);
        ivGuideSoftReference = new SoftReference<>(ivGuide);
        // When the guide is hidden the reference is emptied right away, so getGuideFadeOutAnim
        // finds no view and builds no fade.
        if (RecBoxUtil.get().hideGuide()) {
            ivGuide.setVisibility(View.GONE);
            ivGuideSoftReference.clear();
        } else {
            // Devices allowed to animate get the animated finger from assets; others get a static
            // drawable.
            if (isPlayAnimEnable()) {
                ivGuide.loadPagInAsset("world_main/world_view_guide_finger.pag");
                ivGuide.setVisibility(View.VISIBLE);
            } else {
                ivGuide.setImageResource(R.drawable.rec_box_guide_finger);
                ivGuide.setVisibility(View.VISIBLE);
            }
        }
        // A null item view leaves the item, icon, title, tag and lamp references as they were
        // (null after a detach), and startShake and the switch animators then skip those parts.
        if (itemView == null) {
            return;
        }
        baseItemViewSoftReference = new SoftReference<>(itemView);
        iconSoftReference = new SoftReference<>(itemView.getIcon());
        animIconSoftReference = new SoftReference<>(itemView.getAnimIcon());
        titleSoftReference = new SoftReference<>(itemView.getTitle());
        tagSoftReference = new SoftReference<>(itemView.getTag());
        lampLeftSoftReference = new SoftReference<>(itemView.getLampRight());
        lampRightSoftReference = new SoftReference<>(itemView.getLampLeft());
    }

    /**
     * 视图添加到window时调用,开启灯光
     */
    public void onAttachedToWindow() {
        // The marquee starts whether or not animations are allowed.
        if (titleSoftReference != null) {
            RecBoxMarqueeView titleView = titleSoftReference.get();
            if (titleView != null) {
                titleView.startCustomMarquee();
            }
        }
        if (isPlayAnimEnable()) {
            // Playback starts at once only if the loader allows playing and no error is flagged;
            // otherwise it waits for the bus event below.
            if (MagicHelper.getInstance().isPlayEnable() && !RecBoxUtil.get().isError()) {
                onWindowVisibilityChanged(View.VISIBLE);
            }
            // Later play-enable changes start or pause the loops through the same visibility path;
            // events are ignored while an error is flagged, and the subscription is dropped in
            // onDetachedFromWindow.
            KidsRxBus.registerMain(this, KidsEvent.SVGA_PLAY_ENABLE, (Boolean enable) -> {
                if (RecBoxUtil.get().isError()) {
                    return;
                }
                if (enable) {
                    onWindowVisibilityChanged(View.VISIBLE);
                } else {
                    onWindowVisibilityChanged(View.GONE);
                }
            });
        } else {
            // With animations disabled startShake returns at once, so this only sets the lamps to
            // CALM when a show key exists.
            onWindowVisibilityChanged(View.VISIBLE);
        }
    }


    /**
     * 视图从window中移除时调用,关闭灯光
     */
    public void onDetachedFromWindow() {
        // Runs the hidden path while the references are still set, before clearReference drops
        // them.
        onWindowVisibilityChanged(View.GONE);

        KidsRxBus.unregisterAll(this);
        //释放动画
        endAnim(shakeAnim);
        shakeAnim = null;

        endAnim(scaleAnim);
        scaleAnim = null;

        endAnim(breatheAnim);
        breatheAnim = null;

        endAnim(shakeAnimatorSet);
        shakeAnimatorSet = null;
        if (titleSoftReference != null) {
            RecBoxMarqueeView recBoxMarqueeView = titleSoftReference.get();
            if (recBoxMarqueeView != null) {
                recBoxMarqueeView.stopCustomMarquee();
            }
        }
        //清理引用
        clearReference();
    }

    /**
     * 窗口是否可见
     *
     * @param visibility 窗口可见性
     */
    public void onWindowVisibilityChanged(int visibility) {
        // Only VISIBLE starts anything, and only with a non-empty show key; any other value,
        // INVISIBLE as well as GONE, takes the stop path below.
        if (visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(RecBoxUtil.get().getShowKey())) {
                startShake();
                setLamp(lampRightSoftReference, RecBoxLampView.Status.CALM);
                setLamp(lampLeftSoftReference, RecBoxLampView.Status.CALM);
            }
            return;
        }
        //释放动画
        endAnim(pressAnim);
        pressAnim = null;

        endAnim(guideFadeOutAnim);
        guideFadeOutAnim = null;

        endAnim(slideOutAnim);
        slideOutAnim = null;

        endAnim(slideMoreIconAnim);
        slideMoreIconAnim = null;

        endAnim(nextAnimSet);
        nextAnimSet = null;

        //暂停抖动动画
        stopShake(false);
        //动画不可见,停止pag动画
        stopPag(nextPagSoftReference);
        //动画不可见,停止pag动画
        stopPag(rankerPagSoftReference);
        if (ivGuideSoftReference != null && ivGuideSoftReference.get() != null) {
            ivGuideSoftReference.get().stopAnimation();
        }
        setLamp(lampRightSoftReference, RecBoxLampView.Status.STOP);
        setLamp(lampLeftSoftReference, RecBoxLampView.Status.STOP);
    }

    /**
     * 没有网络
     */
    public void showNoNetError() {
        // The shake set is ended, not paused, so a later startShake finds it not paused and
        // rebuilds it.
        stopShake(true);
        setLamp(lampRightSoftReference, RecBoxLampView.Status.ERROR);
        setLamp(lampLeftSoftReference, RecBoxLampView.Status.ERROR);
    }

    /**
     * 开启抖动
     */
    public void startShake() {
        // Each guard returns quietly: animations not allowed, no show key, or the item view gone.
        if (!isPlayAnimEnable()) {
            return;
        }
        if (TextUtils.isEmpty(RecBoxUtil.get().getShowKey())) {
            return;
        }
        if (baseItemViewSoftReference == null || baseItemViewSoftReference.get() == null) {
            return;
        }
        // An existing set is resumed if paused; otherwise it is torn down and rebuilt by a second
        // call, which takes this first branch because the field is now null.
        if (shakeAnimatorSet == null) {
            List<Animator> animators = new ArrayList<>();
            BaseItemView baseItemView = baseItemViewSoftReference.get();
            float pivotX;
            float pivotY;
            // When neither dimension is positive (not yet laid out) scaled constants are used as
            // the pivot; once laid out the pivot is the bottom centre, e.g. a 400 by 600 view
            // gives pivotX 200 and pivotY 600, so the item rocks and squashes about its base.
            if (baseItemView.getHeight() <= 0 && baseItemView.getWidth() <= 0) {
                pivotX = 242 * AutoLayoutScale.getScale();
                pivotY = 668 * AutoLayoutScale.getScale();
            } else {
                pivotX = baseItemView.getWidth() / 2f;
                pivotY = baseItemView.getHeight();
            }
            createShakeAnim(pivotX, pivotY, animators);
            createScaleAnim(pivotX, pivotY, animators);
            createBreatheAnim(animators);
            // If every target view has been collected, no set is stored and the next call tries
            // again.
            if (animators.isEmpty()) {
                return;
            }
            // The set's 2000 ms duration and linear interpolator are applied to its children, so
            // each repeats a 2-second cycle without end; the set never finishes by itself and is
            // stopped through stopShake or endAnim.
            shakeAnimatorSet = new AnimatorSet();
            shakeAnimatorSet.playTogether(animators);
            shakeAnimatorSet.setInterpolator(new LinearInterpolator());
            shakeAnimatorSet.setDuration(2000);
            shakeAnimatorSet.start();
        } else {
            if (shakeAnimatorSet.isPaused()) {
                shakeAnimatorSet.resume();
                return;
            }
            cancelAnim(shakeAnim);
            shakeAnim = null;
            cancelAnim(scaleAnim);
            scaleAnim = null;
            cancelAnim(breatheAnim);
            breatheAnim = null;
            cancelAnim(shakeAnimatorSet);
            shakeAnimatorSet = null;
            startShake();
        }
    }

    /**
     * 点击了跳转下一页按钮
     *
     * @param listener 动画是否执行完毕监听
     */
    public void switchNext(final SwitchNextAnimListener listener) {
        // With animations disabled the switch completes at once: the error flag is cleared and
        // only end() is called, never showNext or scrollEnd.
        if (!isPlayAnimEnable()) {
            RecBoxUtil.get().setError(false);
            if (listener != null) {
                listener.end();
            }
            return;
        }
        // If the previous set is still running, cancelAnim fires its callbacks before removing
        // them, so the earlier listener still gets its end() once.
        cancelAnim(nextAnimSet);

        // The idle loop is ended, not paused, and rotation and vertical scale are reset so the
        // switch starts from the upright, unscaled pose.
        stopShake(true);

        if (baseItemViewSoftReference != null) {
            BaseItemView baseItemView = baseItemViewSoftReference.get();
            if (baseItemView != null) {
                baseItemView.setRotation(0);
                baseItemView.setScaleY(1);
            }
        }

        List<Animator> animatorList = new ArrayList<>();
        getGuideFadeOutAnim(animatorList);
        getSlideOutAnim(animatorList, listener);
        getSlideMoreIconAnim(animatorList, listener);
        getScaleAnim(animatorList);
        // If no target view remains, nothing runs and the listener gets no callback.
        if (animatorList.isEmpty()) {
            return;
        }
        // No duration is set on this set, so each child keeps its own: 180 ms guide fade, 200 ms
        // slide-out, 1800 ms slide-in and the default 300 ms press; the set finishes with the
        // slide-in.
        nextAnimSet = new AnimatorSet();
        nextAnimSet.setInterpolator(new LinearInterpolator());
        // Android reports a cancel through onAnimationCancel and then onAnimationEnd; the flag
        // keeps end() to a single call for one run.
        final boolean[] isEnded = {false};
        nextAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (listener != null && !isEnded[0]) {
                    isEnded[0] = true;
                    listener.end();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null && !isEnded[0]) {
                    isEnded[0] = true;
                    listener.end();
                }
            }
        });
        nextAnimSet.playTogether(animatorList);
        // The error flag is cleared before the set starts.
        RecBoxUtil.get().setError(false);
        nextAnimSet.start();
    }

    /**
     * Rotation swings 0, -8, 0, 8, 0 degrees about the given pivot; the set's duration makes that
     * one 2-second cycle, repeated forever.
     */
    private Animator createShakeAnim(float pivotX, float pivotY, List<Animator> animators) {
        BaseItemView baseItemView = baseItemViewSoftReference.get();
        if (baseItemView == null) {
            return null;
        }
        cancelAnim(shakeAnim);
        shakeAnim = ObjectAnimator.ofFloat(baseItemView, "rotation", 0, -8, 0, 8, 0);
        baseItemView.setPivotX(pivotX);
        baseItemView.setPivotY(pivotY);
        shakeAnim.setRepeatMode(ValueAnimator.RESTART);
        shakeAnim.setRepeatCount(ValueAnimator.INFINITE);
        animators.add(shakeAnim);
        return shakeAnim;
    }

    /**
     * Vertical squash to 0.96 twice per cycle about the same pivot, so the item dips toward its
     * base while rocking.
     */
    private Animator createScaleAnim(float pivotX, float pivotY, List<Animator> animators) {
        BaseItemView baseItemView = baseItemViewSoftReference.get();
        if (baseItemView == null) {
            return null;
        }
        cancelAnim(scaleAnim);
        scaleAnim = ObjectAnimator.ofFloat(baseItemView, "scaleY", 1, 0.96f, 1, 0.96f, 1);
        baseItemView.setPivotX(pivotX);
        baseItemView.setPivotY(pivotY);
        scaleAnim.setRepeatMode(ValueAnimator.RESTART);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        animators.add(scaleAnim);
        return scaleAnim;
    }

    /**
     * Animates scaleY and copies each value into scaleX, so the button background shrinks evenly
     * to 96% twice per cycle; needs init's reference to be set.
     */
    private Animator createBreatheAnim(List<Animator> animators) {
        View bg = ivNextBgPagSoftReference.get();
        if (bg == null) {
            return null;
        }
        bg.clearAnimation();
        cancelAnim(breatheAnim);
        breatheAnim = ObjectAnimator.ofFloat(bg, "scaleY", 1, 0.96f, 1, 0.96f, 1);
        breatheAnim.setRepeatMode(ValueAnimator.RESTART);
        breatheAnim.setRepeatCount(ValueAnimator.INFINITE);
        breatheAnim.addUpdateListener(valueAnimator -> {
            if (valueAnimator != null) {
                bg.setScaleX((Float) valueAnimator.getAnimatedValue());
            }
        });
        animators.add(breatheAnim);
        return breatheAnim;
    }

    /**
     * 按钮放下动画
     *
     * @param animators 动画列表
     * @return 按钮放下动画
     */
    private Animator getScaleAnim(List<Animator> animators) {
        View bg = ivNextBgPagSoftReference.get();
        if (bg == null) {
            return null;
        }
        bg.clearAnimation();
        cancelAnim(pressAnim);
        // One press from 1 to 0.9 and back, with scaleY copied into scaleX as in the breathe loop.
        pressAnim = ObjectAnimator.ofFloat(bg, "scaleY", 1, 0.9f, 1);
        pressAnim.addUpdateListener(valueAnimator -> {
            if (valueAnimator != null) {
                bg.setScaleX((Float) valueAnimator.getAnimatedValue());
            }
        });
        animators.add(pressAnim);
        return pressAnim;
    }

    /**
     * 向下滑动的动画
     *
     * @param animatorList 动画列表
     * @param listener     界面切换监听
     * @return 图标滑出动画
     */
    private Animator getSlideOutAnim(List<Animator> animatorList, final SwitchNextAnimListener listener) {
        // The slide distance is the icon's height at build time, so an icon not yet laid out
        // (height 0) does not move but still triggers showNext when the animator ends.
        final View icon = iconSoftReference == null ? null : iconSoftReference.get();
        if (icon == null) {
            return null;
        }
        cancelAnim(slideOutAnim);
        slideOutAnim = ObjectAnimator.ofFloat(icon, "translationY", 0, icon.getHeight());
        // Both callbacks reset the translation so the icon is back in place once the next item is
        // shown.
        final boolean[] isShown = {false};
        slideOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null && !isShown[0]) {
                    isShown[0] = true;
                    listener.showNext();
                }
                icon.setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && !isShown[0]) {
                    isShown[0] = true;
                    listener.showNext();
                }
                icon.setTranslationY(0);
            }
        });
        slideOutAnim.setDuration(200);
        animatorList.add(slideOutAnim);
        return slideOutAnim;
    }

    /**
     * 向上滑动的动画
     *
     * @param animatorList 动画列表
     * @param listener     界面切换监听
     * @return 图标滑入动画
     */
    private Animator getSlideMoreIconAnim(List<Animator> animatorList, final SwitchNextAnimListener listener) {
        final View icon = animIconSoftReference == null ? null : animIconSoftReference.get();
        final RecBoxMarqueeView title = titleSoftReference == null ? null : titleSoftReference.get();
        final View tag = tagSoftReference == null ? null : tagSoftReference.get();
        if (icon == null || title == null || tag == null) {
            return null;
        }
        // Ending, not cancelling, the previous slide-in runs its end callback (icon hidden, title
        // restored, lamps CALM) before its listeners are removed.
        endAnim(slideMoreIconAnim);
        // Eleven keyframes over 1800 ms give ten 180 ms steps; for a 600 px icon perHeight is 100
        // and the path is -600, -500, -400, -300, -200, -80, then -100 held for the last four
        // steps, a small overshoot that settles one sixth of the height above the rest position.
        final float perHeight = icon.getHeight() / 6f;
        slideMoreIconAnim = ObjectAnimator.ofFloat(icon, "translationY", -icon.getHeight(), -perHeight * 5,
                -perHeight * 4, -perHeight * 3, -perHeight * 2, -perHeight * 0.8f, -perHeight, -perHeight, -perHeight, -perHeight, -perHeight);
        slideMoreIconAnim.setDuration(1800);
        final boolean[] isStarted = {false};
        slideMoreIconAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float rate = animation.getAnimatedFraction();
                // alpha = |rate - 0.3| * 10 - 2, clamped below at 0: it is 1 at rate 0, reaches 0
                // at 0.1 and stays 0 until 0.5, then rises to 1 at 0.6 and on to 5 at rate 1, so
                // title and tag vanish early and return after halfway.
                float alpha = Math.abs(rate - 0.3f) * 10 - 2;
                title.setAlpha(alpha > 0 ? alpha : 0);
                tag.setAlpha(alpha > 0 ? alpha : 0);
                // Once per run, at the halfway fraction, the caller is told the scroll ended and
                // the lamps switch to WIN; the fraction follows the set's linear interpolator.
                if (rate >= 0.5 && !isStarted[0]) {
                    isStarted[0] = true;
                    if (listener != null) {
                        listener.scrollEnd();
                    }
                    setLamp(lampLeftSoftReference, RecBoxLampView.Status.WIN);
                    setLamp(lampRightSoftReference, RecBoxLampView.Status.WIN);
                }
            }
        });
        slideMoreIconAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The sliding icon is hidden and the title fully shown with its marquee running
                // again; the tag keeps the last alpha computed above.
                icon.setVisibility(View.GONE);
                title.setAlpha(1);
                title.startCustomMarquee();
                setLamp(lampLeftSoftReference, RecBoxLampView.Status.CALM);
                setLamp(lampRightSoftReference, RecBoxLampView.Status.CALM);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The sliding icon is shown, the marquee paused, both PAG views played and the
                // lamps set to DRAWING.
                icon.setVisibility(View.VISIBLE);
                title.stopCustomMarquee();
                resumePag(nextPagSoftReference);
                resumePag(rankerPagSoftReference);
                setLamp(lampLeftSoftReference, RecBoxLampView.Status.DRAWING);
                setLamp(lampRightSoftReference, RecBoxLampView.Status.DRAWING);
            }
        });
        animatorList.add(slideMoreIconAnim);
        return slideMoreIconAnim;
    }

    /**
     * 隐藏引导
     *
     * @param animatorList 动画列表
     * @return 隐藏引导动画
     */
    private Animator getGuideFadeOutAnim(List<Animator> animatorList) {
        KidsImageView guide = ivGuideSoftReference.get();
        // Only a visible guide fades, so once a switch has hidden it no fade is built again; the
        // field must be non-null, which holds between init and onDetachedFromWindow.
        if (guide == null || guide.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The finger animation is stopped before the 180 ms fade to alpha 0; cancel or end then
        // removes the view from layout.
        guide.stopAnimation();
        cancelAnim(guideFadeOutAnim);
        guideFadeOutAnim = ObjectAnimator.ofFloat(guide, "alpha", 1, 0);
        guideFadeOutAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                guide.stopAnimation();
                guide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                guide.stopAnimation();
                guide.setVisibility(View.GONE);
            }
        });
        guideFadeOutAnim.setDuration(180);
        animatorList.add(guideFadeOutAnim);
        return guideFadeOutAnim;
    }

    private void cancelAnim(Animator animator) {
        if (animator != null) {
            // cancel leaves properties at their current values and fires cancel then end
            // callbacks; removing the listeners afterwards means this animator reports nothing
            // more.
            animator.cancel();
            animator.removeAllListeners();
        }
    }

    //结束动画
    private void endAnim(Animator animator) {
        if (animator != null) {
            if (animator.isStarted() || animator.isRunning()) {
                // Unlike cancelAnim, end() jumps the properties to their final values and fires
                // end callbacks; an animator that never started only loses its listeners.
                animator.end();
            }
            animator.removeAllListeners();
        }
    }

    /**
     * 根据设备是否支持及屏幕dpi来判断是否开启动画
     *
     * @return true 打开;false 关闭
     */
    public static boolean isPlayAnimEnable() {
        // Both the loader's device check and a density of at least 320 dpi (xhdpi) are required.
        return MagicHelper.getInstance().isDeviceEnable() && KidsUIUtil.getPhoneConf().getDpi() >= 320;
    }

    /**
     * 清理软引用,防止内存泄漏,必须调用
     */
    private void clearReference() {
        // Each view's view Animation is cleared and its reference emptied and nulled; the button
        // background also loses its touch listener. createBreatheAnim and getGuideFadeOutAnim read
        // these fields without a null check, so init must run again before they are used.
        clearReference(baseItemViewSoftReference);
        baseItemViewSoftReference = null;
        clearReference(nextPagSoftReference);
        nextPagSoftReference = null;
        clearReference(rankerPagSoftReference);
        rankerPagSoftReference = null;
        clearReference(nextIvSoftReference);
        nextIvSoftReference = null;
        if (ivNextBgPagSoftReference != null) {
            View view = ivNextBgPagSoftReference.get();
            if (view != null) {
                view.setOnTouchListener(null);
            }
            clearReference(ivNextBgPagSoftReference);
            ivNextBgPagSoftReference = null;
        }
        clearReference(ivGuideSoftReference);
        ivGuideSoftReference = null;
        clearReference(lampLeftSoftReference);
        lampLeftSoftReference = null;
        clearReference(lampRightSoftReference);
        lampRightSoftReference = null;
        clearReference(iconSoftReference);
        iconSoftReference = null;
        clearReference(animIconSoftReference);
        animIconSoftReference = null;
        clearReference(titleSoftReference);
        titleSoftReference = null;
        clearReference(tagSoftReference);
        tagSoftReference = null;
    }

    /**
     * view清除动画,并清除软引用
     *
     * @param reference view软引用实例
     */
    private void clearReference(SoftReference<? extends View> reference) {
        if (reference == null) {
            return;
        }
        View view = reference.get();
        if (view != null) {
            // clearAnimation affects only view Animation objects; the property animators in the
            // fields are handled by endAnim and cancelAnim.
            view.clearAnimation();
        }
        reference.clear();
    }

    //停止pag动画
    private void stopPag(SoftReference<PAGView> softReference) {
        if (softReference == null) {
            return;
        }
        PAGView pagView = softReference.get();
        if (pagView == null) {
            return;
        }
        pagView.stop();
        // Rewinding to 0 makes the next play start from the first frame.
        pagView.setProgress(0);
    }


    //停止抖动动画
    private void stopShake(boolean needEnd) {
        if (shakeAnimatorSet == null) {
            return;
        }
        // With needEnd a started set is ended, snapping rotation and scale to their last keyframes
        // (0 and 1); otherwise it is paused so startShake can resume it, and pausing a set that
        // never started has no effect.
        if (needEnd && (shakeAnimatorSet.isRunning() || shakeAnimatorSet.isStarted())) {
            shakeAnimatorSet.end();
            return;
        }
        if (!shakeAnimatorSet.isPaused()) {
            shakeAnimatorSet.pause();
        }
    }

    //恢复pag动画
    private void resumePag(SoftReference<PAGView> softReference) {
        if (softReference == null) {
            return;
        }
        PAGView pagView = softReference.get();
        if (pagView == null) {
            return;
        }
        // Plays from the current progress, which is 0 after stopPag.
        pagView.play();
    }

    //设置灯光状态
    private void setLamp(SoftReference<RecBoxLampView> softReference, RecBoxLampView.Status status) {
        if (softReference == null) {
            return;
        }
        RecBoxLampView recBoxLampView = softReference.get();
        if (recBoxLampView == null) {
            return;
        }
        // Null-safe, so lamp updates are skipped once a lamp view has been collected or its
        // reference cleared.
        recBoxLampView.setStatus(status);
    }

}
