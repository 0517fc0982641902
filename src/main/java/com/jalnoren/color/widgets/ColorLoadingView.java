/*
 * A white frame that centres a loading icon and spins it endlessly about its own centre while the
 * view is attached and visible. Attaching to the window and becoming visible both go through
 * startRotation, which checks visibility and the rotateEnabled flag. Detaching or hiding clears
 * the animation from the icon. The single RotateAnimation is built once in the constructor and
 * reused for each restart.
 */
package com.jalnoren.color.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalnoren.R;
import com.jalnoren.widgets.AutoRoundFrameLayout;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * Description: 加载共用的ImageView
 */
public class ColorLoadingView extends AutoRoundFrameLayout {

    public final AppCompatImageView imageView;
    public final RotateAnimation rotateAnimation;
    public boolean rotateEnabled = true;

    public ColorLoadingView(Context context) {
        this(context, null);
    }

    public ColorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.WHITE);

        // 布局图标
        imageView = new AppCompatImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The icon side is 96 multiplied by the factor AutoLayout.getScale returns, truncated to
        // int; with a scale of 1.5 this gives 144 px.
        params.width = (int) (96 * AutoLayout.getScale(null));    // 长度需要定为96像素
        params.height = (int) (96 * AutoLayout.getScale(null));
        params.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.loading_img);
        addView(imageView, params);

        // Pivots at 0.5 of the icon's own width and height, so the icon turns about its centre. It
        // makes one full turn every 2000 ms at constant speed and repeats without end.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public final void startRotation() {
        // Does nothing while the view is hidden or rotation is disabled. setRotateEnable(false)
        // does not stop a rotation already running; it only blocks later starts.
        if (getVisibility() == VISIBLE && rotateEnabled) {
            imageView.setAnimation(rotateAnimation);
            imageView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spin when the view leaves the window; onAttachedToWindow restarts it on the
        // next attach.
        imageView.clearAnimation();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView,
                                          int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // imageView is final but is still null while the superclass constructor runs, so a
        // callback arriving then returns here.
        if (imageView == null) {
            return;
        }
        if (visibility == VISIBLE) {
            startRotation();
        } else {
            imageView.clearAnimation();
        }
    }

    /**
     * 设置是否可以转动
     */
    public void setRotateEnable(boolean enable) {
        this.rotateEnabled = enable;
    }
}
