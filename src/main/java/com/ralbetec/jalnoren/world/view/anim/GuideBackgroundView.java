/*
 * Draws a translucent dark overlay across the whole view and clears a rounded-rectangle hole over
 * a focus area, optionally with a blurred edge. The hole's bounds are set by setFocusPosition,
 * either in pixels or from another view once that view is laid out. The bounds are widened by the
 * values stored through setPadding. startEnterAnimation drives animationProgress from 0 to 1, and
 * onDraw moves the hole from the full view size in to the padded focus rectangle, so the overlay
 * closes in around the target.
 */
package com.ralbetec.jalnoren.world.view.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import unnamed.AnimationUpdateListener;
import unnamed.FocusRunnable;

/**
 * <p>Description: 支持点亮指引</p>
 */
public class GuideBackgroundView extends View {

	public static final int NONE = 0;

	public final int overlayColor = 0xBF000000;  // 背景遮罩颜色
	public Paint blurPaint;
	public int focusRadius = NONE; // 聚焦圆角 单位px

	public int focusLeft, focusRight, focusTop, focusBottom;
	/**焦点区域四周向外扩展的擦除范围*/
	public int paddingLeft, paddingRight, paddingBottom, paddingTop;

	/**入场动画进度 0~1*/
	public float animationProgress = 1;
	public ValueAnimator animator;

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
		setWillNotDraw(false);
		// Software rendering keeps the CLEAR blend and the blur mask filter from setBlur applied
		// when drawing.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//设置混合模式，进行擦除
		PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		blurPaint.setXfermode(xfermode);
	}

	public int getFocusBottom() {
		return focusBottom;
	}

	public int getFocusLeft() {
		return focusLeft;
	}

	public int getFocusRight() {
		return focusRight;
	}

    public int getFocusTop() {
        return focusTop;
    }

    @Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//建立离屏画布
		int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.drawColor(overlayColor);//绘制(灰色)背景
        //擦除焦点区域
        float _left = (focusLeft - paddingLeft) * animationProgress;
        float _top = (focusTop - paddingTop) * animationProgress;
        float _right = getWidth() + (focusRight + paddingRight - getWidth()) * animationProgress;
        float _bottom = getHeight() + (focusBottom + paddingBottom - getHeight()) * animationProgress;
        float _radius = focusRadius * animationProgress;
        canvas.drawRoundRect(_left, _top, _right, _bottom, _radius, _radius, blurPaint);

		if (sc >= 0) {
			canvas.restoreToCount(sc);
		}
	}

	public void setBlur(int value) {
		blurPaint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL));
	}

	/**
	 * 设置要点亮区域
	 *
	 * @param focusRadius 点亮区域边缘，弧度角单位px
	 * @param focusedView
	 */
	public void setFocusPosition(int focusRadius, View focusedView) {

		FocusRunnable runnable = new FocusRunnable(this, focusedView, focusRadius, 6);
		// A width of 0 means the target has not been measured yet, so the runnable waits for the
		// next global layout. The listener removes itself first, so the runnable runs once.
		if(focusedView.getWidth() > 0){
			runnable.run();
		}else {
			focusedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					focusedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					runnable.run();
				}
			});
		}
	}

	public void setFocusPosition(int focusRadius, int focusLeft, int focusTop, int focusRight, int focusBottom) {
		this.focusRadius = focusRadius;
		this.focusLeft = focusLeft;
		this.focusTop = focusTop;
		this.focusRight = focusRight;
		this.focusBottom = focusBottom;

		// postInvalidate schedules the redraw even when called off the main thread.
		postInvalidate();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// super is not called, so the view's real padding stays unchanged; these values only
		// enlarge the cleared hole in onDraw.
		paddingLeft = left;
		paddingRight = right;
		paddingBottom = bottom;
		paddingTop = top;
	}

	/*** 开始入场动画 ****/
	public void startEnterAnimation() {
		startEnterAnimation(400);
	}

	/*** 开始入场动画 ****/
	public void startEnterAnimation(long duration) {
		// Cancelling the earlier animator stops two animations from driving the progress at once.
		// At progress 0 the hole spans the whole view, so the overlay starts fully clear.
		if (animator != null) {
			animator.cancel();
		}
		animationProgress = 0;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());// 默认 factor = 1
        animator.addUpdateListener(new AnimationUpdateListener(this, 6));
		animator.start();
	}

}
