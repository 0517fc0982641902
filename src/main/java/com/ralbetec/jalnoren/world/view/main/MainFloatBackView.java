/*
 * An image view that slides up from one view-height below while fading from 0.7 to full alpha when
 * shown, and reverses this when hidden. The visible flag makes repeated show and hide calls no-ops
 * and is checked again when a hide ends, so a show that arrives during the hide keeps the view
 * visible.
 */
package com.ralbetec.jalnoren.world.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;

import unnamed.VisibilityRunnable;

public class MainFloatBackView extends ImageView {

	public static final int ZERO = 0;
	public AnimatorSet animatorSet;
	public boolean visible = false;

	public MainFloatBackView(Context context) {
		super(context);
	}

	public MainFloatBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainFloatBackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void hide() {
		if (!visible) {
			return;
		}

		visible = false;
		animateVisibility(false);
	}

	public void show() {
		if (visible) {
			return;
		}

		visible = true;
		setVisibility(VISIBLE);
		animateVisibility(true);
	}

    public final void animateVisibility(boolean show) {
        // Animators must start on the main thread; calls from other threads are reposted through
        // VisibilityRunnable and return at once.
        if (!KidsThreadUtil.isMainThread()) {
            KidsThreadUtil.runOnMainThread(new VisibilityRunnable(this,5, show));
            return;
        }
        float interval = 100;

		// For show, translationY goes from the full height to 0. For a height of 120 px, the view
		// slides up 120 px in 100 ms while alpha rises from 0.7 to 1.
		float from1 = getHeight(), to1 = ZERO;
		float from2 = 0.7f, to2 = 1f;

		if (!show) {
			from1 = ZERO;
			to1 = getHeight();
			from2 = 1f;
			to2 = 0.7f;
		}

		ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "translationY", from1, to1);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, "alpha", from2, to2);

        // Cancelling the running set stops an unfinished show or hide from competing with the new
        // one.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(anim1, anim2);
		animatorSet.setDuration((long) interval);
		animatorSet.start();

		if (!show) {
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// A cancelled set also reports its end, so this flag check keeps a later show
					// from being hidden again.
					if (!visible) {
						setVisibility(INVISIBLE);
					}
				}
			});
		}
	}
}
