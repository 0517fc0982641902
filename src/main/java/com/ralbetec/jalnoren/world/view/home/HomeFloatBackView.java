/*
 * Slides a back button up into place while fading it in, or slides it down while fading it out,
 * over 100 ms. show and hide flip isShowing and ignore repeated calls. playAnim builds a new
 * animation on every call, cancelling any running one, and reposts itself to the main thread when
 * called from elsewhere.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.magiciv.FixedImageView;

/**
 * UI：首页返回按钮
 */
public class HomeFloatBackView extends FixedImageView {

    public HomeFloatBackView(Context context) {
        super(context);
    }

    public HomeFloatBackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFloatBackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isShowing holds the target state and flips before the animation starts, so the end listener
     * can tell whether show was called after hide.
     */
    private boolean isShowing = false;
    private AnimatorSet animationSet;

    private void playAnim(boolean show) {
        if (!KidsThreadUtil.isMainThread()) {
            KidsThreadUtil.executeMain(() -> playAnim(show));
            return;
        }
        // Showing moves translationY from the full height to 0 and alpha from 0.7 to 1, and hiding
        // reverses both; for a 120 px view, showing starts 120 px below its resting place.
        float starY = getHeight();
        float endY = 0;
        float from = 0.7f;
        float to = 1f;

        if (!show) {
            starY = 0;
            endY = getHeight();
            from = 1f;
            to = 0.7f;
        }

        ObjectAnimator transY = ObjectAnimator.ofFloat(this, "translationY", starY, endY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", from, to);

        if (animationSet != null) {
            // The cancelled set stops mid-way, and the new one starts from its fixed start values
            // rather than from the current position.
            animationSet.cancel();
        }
        animationSet = new AnimatorSet();
        animationSet.playTogether(transY, alpha);
        animationSet.setDuration(100);
        animationSet.start();
        if (!show) {
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A show issued during the hide leaves isShowing true, so the view is not made
                    // invisible.
                    if (!isShowing) {
                        setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public void hide() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        playAnim(false);
    }

    public void show() {
        if (isShowing) {
            return;
        }
        isShowing = true;
        // Made visible before animating so the slide-in can be seen.
        setVisibility(View.VISIBLE);
        playAnim(true);
    }
}
