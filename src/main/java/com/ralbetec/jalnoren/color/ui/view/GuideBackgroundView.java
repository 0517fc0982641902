/*
 * Overlay FrameLayout that paints a translucent black mask and clears a rounded, blurred hole in
 * it to spotlight one area. setFocusPosition either waits for a target view's next layout and
 * derives a square around its center, or takes explicit bounds. It then lays a transparent touch
 * view over the hole and runs a 300 ms animator. Through onHostCall the animator drives alpha, so
 * the mask fades in while the hole shrinks from oversized to its final bounds. Touches on the hole
 * call the OnGuideClickListener on ACTION_DOWN, and the optional end action runs when the
 * animation finishes.
 */
package com.ralbetec.jalnoren.color.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldavex.magina.autolayout.AutoLayout;

import unnamed.AnimationUpdateListener;

/**
 * Description：引导背景层，可以打穿背景出一个聚焦的洞
 */
public class GuideBackgroundView extends FrameLayout implements unnamed.HostCall {

    /**
     * Zero, used as the layer origin, as the "no hole" size and as the "no custom radius"
     * threshold.
     */
    public static final int DEFAULT_VALUE = 0;
    public OnGuideClickListener clickListener;
    public ImageView touchView;

    /**
     * Receives the tapped view and the touch's raw screen coordinates.
     */
    public interface OnGuideClickListener {
        void onClick(View view, float rawX, float rawY);
    }

    /**
     * Only the RGB part is kept between draws; onDraw rebuilds the alpha from the animation value
     * every time.
     */
    public int maskColor = 0x99000000;
    /**
     * A size of zero or less means no hole: onDraw then skips the offscreen layer and draws the
     * plain mask only.
     */
    public int focusSize = DEFAULT_VALUE;
    public int focusLeft;
    public int focusTop;
    public int focusRight;
    public int focusBottom;
    /**
     * Runs once the focus animation ends; null means nothing runs.
     */
    public Runnable focusAnimationEndAction;

    public Paint paint;

    /**
     * Animation progress from 0 to 1. It starts at 0, so the mask is fully transparent until the
     * animator runs.
     */
    public float alpha;
    /**
     * Zero or less makes the hole radius half its current width, which is a circle for the square
     * holes built from a target view.
     */
    public float roundRadius = 0f;
    public final RectF focusRect = new RectF();

    public GuideBackgroundView(Context context) {
        super(context);
        initPaint();
    }

    public GuideBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GuideBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        // FrameLayout skips onDraw by default; without this the mask and hole would never be
        // drawn.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR erases the pixels under whatever this paint draws, which is how the hole is cut
        // out of the mask.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(xfermode);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int restoreCount = DEFAULT_VALUE;
        // Drawing into an offscreen layer keeps the CLEAR local: it erases only the mask in this
        // layer before the layer is composited back.
        if (focusSize > DEFAULT_VALUE) {
            // 新建一个图层，之后需要调用restore
            restoreCount = canvas.saveLayer(DEFAULT_VALUE, DEFAULT_VALUE, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
        // Alpha scales up to 0x99; at alpha 0.5 the mask alpha is (int)(0.5 × 153) = 76.
        maskColor = Color.argb((int) (alpha * 0x99), Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor));

        canvas.drawColor(maskColor);
        if (focusSize > DEFAULT_VALUE) {
            int size = focusRight - focusLeft;

            // The hole is enlarged on every side by (1 − alpha) × its width. With a 120 px hole,
            // alpha 0 adds 120 px per side, making it 360 wide; alpha 0.5 adds 60; alpha 1 gives
            // the exact bounds.
            float speedSize = (1 - alpha) * size;
            float left = focusLeft - speedSize;
            float right = focusRight + speedSize;
            float top = focusTop - speedSize;
            float bottom = focusBottom + speedSize;

            float radius = (right - left) / 2;
            if (roundRadius > DEFAULT_VALUE) {
                radius = roundRadius;
            }
            // 对指定区域进行圆角绘制
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
            if (restoreCount > DEFAULT_VALUE) {
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    /**
     * Softens the hole's edge by blurring the clearing paint with the given radius; paint already
     * exists because each constructor calls initPaint.
     */
    public void setBlur(int blurNum) {
        MaskFilter blurMaskFilter = new BlurMaskFilter(blurNum, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMaskFilter);
    }

    /**
     * 设置聚焦位置，等参考View布局完成后以其中心为聚焦中心
     *
     * @param focusSize   聚焦大小
     * @param targetView  参考View
     * @param clickListener OnGuideClickListener
     */
    public void setFocusPosition(int focusSize, View targetView, OnGuideClickListener clickListener) {
        // Waits for the target's next layout so its size and position are known. The listener
        // removes itself first, so the focus is set only once.
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                targetView.getLocationInWindow(location);
                // Center of the target in window coordinates. A target at (200, 400) sized 100x100
                // with focusSize 120 gives a center of (250, 450) and bounds 190, 390, 310, 510.
                // These are window positions used as this view's own drawing coordinates, so the
                // hole lines up only when this view starts at the window origin.
                int topX = location[0] + targetView.getWidth() / 2;
                int topY = location[1] + targetView.getHeight() / 2;
                int left = topX - focusSize / 2;
                int top = topY - focusSize / 2;

                int right = left + focusSize;
                int bottom = top + focusSize;
                setFocusPosition(focusSize, left, top, right, bottom, clickListener);
            }
        });

    }

    /**
     * 设置聚焦位置，聚焦区域以动画从大到小收缩到目标位置
     *
     * @param focusSize   聚焦大小
     * @param focusLeft   左边界
     * @param focusTop    上边界
     * @param focusRight  右边界
     * @param focusBottom 下边界
     * @param listener    OnGuideClickListener
     */
    public void setFocusPosition(int focusSize, final int focusLeft, final int focusTop,
                                 final int focusRight, final int focusBottom, final OnGuideClickListener listener) {
        clickListener = listener;
        this.focusSize = focusSize;
        this.focusLeft = focusLeft;
        this.focusTop = focusTop;
        this.focusRight = focusRight;
        this.focusBottom = focusBottom;
        // Bounds are stored before the touch view and animator are created; onDraw reads the focus
        // fields on every frame.
        focusRect.set(focusLeft, focusTop, focusRight, focusBottom);

        if (touchView != null) {
            // Removing the previous touch view keeps exactly one tap target when the focus is set
            // again.
            removeView(touchView);
        }

        // The touch area extends 10 scaled units past the hole on each side; a 120 px hole at
        // ratio 1 gets a 140x140 view at (left − 10, top − 10).
        int margin = (int) (AutoLayout.getScaleRatio(null) * 10f);
        ViewGroup.LayoutParams focusAreaTouchViewLayoutParams = new ViewGroup.LayoutParams(focusRight - focusLeft + margin * 2,
                focusBottom - focusTop + margin * 2);
        touchView = new ImageView(getContext());
        touchView.setX(focusLeft - margin);
        touchView.setY(focusTop - margin);
        addView(touchView, focusAreaTouchViewLayoutParams);
        touchView.setOnTouchListener(new TouchListener());

        // 遮罩渐显、聚焦区域收缩的过程
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        // Each animation frame is routed to this view's onHostCall, which copies the animated
        // value into alpha.
        animator.addUpdateListener(new AnimationUpdateListener(this, 5));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (focusAnimationEndAction != null) {
                    focusAnimationEndAction.run();
                }
            }
        });
        animator.start();
    }

    /** AnimationUpdateListener 5: the mask fades in and the hole shrinks onto the focus with the animator's value. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // Any caller is treated as the animator update: args[0] must be the ValueAnimator whose
        // value is a Float between 0 and 1.
        alpha = (Float) ((ValueAnimator) args[0]).getAnimatedValue();
        invalidate();
        return null;
    }

    /**
     * Must be set before the running animation ends to take effect; it is read only at the end.
     */
    public void setOnFocusAnimationEnd(Runnable focusAnimationEndAction) {
        this.focusAnimationEndAction = focusAnimationEndAction;
    }

    public void setRoundRadius(float radiusValue) {
        this.roundRadius = radiusValue;
    }

    public class TouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN fires the listener, so a tap fires once and fires before the finger
            // is lifted.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (clickListener != null) {
                    clickListener.onClick(v, event.getRawX(), event.getRawY());
                }
            }
            // Every event is consumed, so touches on the hole never reach views beneath this
            // overlay.
            return true;
        }
    }

}
