/*
 * Draws a circular badge behind a centered hand icon and supplies two ready-made motion sequences
 * for it. The constructor fixes the colors, stroke widths, style and icon, then adds one
 * ImageView. dispatchDraw paints a filled disc, an outer ring and, for style 2, an inner ring
 * beneath that child. The static factories build AnimatorSets that rock a view by rotation or
 * bounce it by translationY. When mAnimatorListenerAdapter is attached to mAnimator, it restarts
 * the animation on each end until mStop is true and zeroes the icon rotation on cancel; stop()
 * cancels it.
 */
package com.ralbetec.jalnoren.ad.core.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.R;

@Keep
public class ShakeView extends FrameLayout {

    /**
     * Only the value 2 makes dispatchDraw add the inner ring, and the constructor sets 2.
     */
    public int mShakeViewStyle;
    public ImageView mImageView;
    /**
     * One Paint is shared by all three circle draws, and each setter resets it first so no style,
     * width or color carries over from the previous circle.
     */
    private Paint mPaint;
    @ColorInt
    private int mSolidColor;
    @ColorInt
    private int mInnerCircleStrokeColor;
    @ColorInt
    private int mOuterStrokeColor;
    private float mOuterStrokeWidth;
    private float mInnerCircleStrokeWidth;
    @DrawableRes
    private int mShakeIcon;
    /**
     * Gap in pixels between the outer edge and the inner ring: with radius 40 and padding 1, the
     * inner ring has radius 39.
     */
    private float mInnerCirclePadding;
    public Animator mAnimator;
    /**
     * Read in onAnimationEnd; only when true does the end of a run leave mAnimator stopped instead
     * of starting it again.
     */
    public boolean mStop = false;
    public AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // Puts the icon back upright so a shake cut off mid-swing does not leave it tilted.
            mImageView.setRotation(0);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Restarting here turns a one-shot AnimatorSet into an endless loop, and the null
            // check covers mAnimator never having been assigned.
            if (!mStop && mAnimator != null) {
                mAnimator.start();
            }
        }
    };

    public ShakeView(@NonNull Context context) {
        this(context, null);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdShakeView, defStyleAttr, 0);
        mOuterStrokeWidth = 1;
        mOuterStrokeColor = Color.parseColor("#4DFFFFFF");
        mSolidColor = Color.parseColor("#66000000");
        mShakeViewStyle = 2;
        mInnerCircleStrokeColor = Color.parseColor("#B3FFFFFF");
        mInnerCircleStrokeWidth = 1;
        mShakeIcon = R.drawable.ad_shake_hand;
        mInnerCirclePadding=1;
        ta.recycle();

        // The icon is added as the only child, at its own size and centered, so it sits in the
        // middle of the drawn circles.
        mImageView = new ImageView(getContext());
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        addView(mImageView, contentParams);
        mImageView.setImageResource(mShakeIcon);
    }

    private void setBgCirclePaint(Paint mPaint) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mSolidColor);
        mPaint.setAntiAlias(true);
    }

    private void setInnerCirclePaint(Paint mPaint) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mInnerCircleStrokeWidth);
        mPaint.setColor(mInnerCircleStrokeColor);
        mPaint.setAntiAlias(true);
    }

    private void setOuterCirclePaint(Paint mPaint) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOuterStrokeWidth);
        mPaint.setColor(mOuterStrokeColor);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The radius fits the smaller side, so a 120x80 view gets a circle of radius 40 centered
        // at (60, 40) and nothing spills past the shorter edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        setBgCirclePaint(mPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        setOuterCirclePaint(mPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        if (mShakeViewStyle == 2) {
            setInnerCirclePaint(mPaint);
            float r = radius - mInnerCirclePadding;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        }
        // Children are drawn after the circles, so the icon stays on top of them.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static Animator getAnimatorStart(View needAnimationV) {
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator mCurveInterpolator = new PathInterpolator(0.22f, 0.59f, 0.36f, 1.f);
        // The pivot is set at the bottom-right corner and read at call time. The view must already
        // be laid out, or width and height are 0 and the pivot lands at the top-left.
        needAnimationV.setPivotX(needAnimationV.getWidth());
        needAnimationV.setPivotY(needAnimationV.getHeight());
        // Animating alpha from 1 to 1 changes nothing visible and acts as a 300 ms pause before
        // the swings.
        Animator visibleStart = ObjectAnimator.ofFloat(needAnimationV, "alpha", 1f, 1f).setDuration(300);
        Animator mAmplitude1 = ObjectAnimator.ofFloat(needAnimationV, "rotation", 0f, 16f).setDuration(100);
        Animator mAmplitude2 = ObjectAnimator.ofFloat(needAnimationV, "rotation", 16f, -16f).setDuration(200);
        mAmplitude2.setInterpolator(mCurveInterpolator);
        Animator mAmplitude3 = ObjectAnimator.ofFloat(needAnimationV, "rotation", -16f, 16f).setDuration(200);
        Animator mAmplitude4 = ObjectAnimator.ofFloat(needAnimationV, "rotation", 16f, -16f).setDuration(200);
        mAmplitude4.setInterpolator(mCurveInterpolator);
        Animator mAmplitude5 = ObjectAnimator.ofFloat(needAnimationV, "rotation", -16f, 0f).setDuration(100);
        // The animations play one after another: pause, then 0 to 16 to -16 to 16 to -16 to 0
        // degrees, 1100 ms in total. The curve eases only the second and fourth swings.
        animatorSet.playSequentially(visibleStart, mAmplitude1, mAmplitude2, mAmplitude3, mAmplitude4, mAmplitude5);
        return animatorSet;
    }

    public static Animator getAnimatorAfterShake(View needAnimationV, float mAmplitude) {
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator mCurveInterpolator = new PathInterpolator(0.33f, 0f, 0.36f, 1f);
        // A single-value ofFloat starts from the current translationY, so each step continues from
        // where the previous one ended.
        Animator mDown1 = ObjectAnimator.ofFloat(needAnimationV, "translationY", mAmplitude).setDuration(100);
        mDown1.setInterpolator(mCurveInterpolator);
        Animator mInit2 = ObjectAnimator.ofFloat(needAnimationV, "translationY", -mAmplitude).setDuration(200);
        mInit2.setInterpolator(mCurveInterpolator);
        Animator mDown2 = ObjectAnimator.ofFloat(needAnimationV, "translationY", mAmplitude).setDuration(200);
        mDown2.setInterpolator(mCurveInterpolator);
        Animator mInit3 = ObjectAnimator.ofFloat(needAnimationV, "translationY", -mAmplitude).setDuration(200);
        mInit3.setInterpolator(mCurveInterpolator);
        Animator mInit4 = ObjectAnimator.ofFloat(needAnimationV, "translationY", 0f).setDuration(100);
        Animator mVisible4 = ObjectAnimator.ofFloat(needAnimationV, "alpha", 1f, 1f).setDuration(100);
        // The sequence moves down, up, down and up by mAmplitude, back to 0, then holds alpha for
        // 100 ms, 900 ms in total.
        animatorSet.playSequentially(mDown1, mInit2, mDown2, mInit3, mInit4, mVisible4);
        return animatorSet;
    }

    /**
     * Cancelling calls the listener's onAnimationCancel and then onAnimationEnd, so the loop ends
     * only if mStop is already true when this runs.
     */
    public final void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
