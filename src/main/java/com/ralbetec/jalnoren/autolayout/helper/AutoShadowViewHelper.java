/*
 * Paints a rounded rectangle with an optional outer drop shadow and an optional inner blurred edge
 * behind a view's content. bindView reads scaled sizes and colours and prepares the paints; onDraw
 * must be called from the view's draw pass, after bindView. onMeasure pulls the view's margins
 * outward by the shadow extent, so that the area inset in onDraw keeps the visible box where the
 * margins first placed it. The view is switched to a software layer before any drawing.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class AutoShadowViewHelper {
	//色值 0x000000
	private int shadowColor = 0;
	//色值 注：为0时不生效
	private int innerShadowColor = 0;
	//内陷阴影宽度
	private int innerShadowWidth = 0;
	//外围阴影色值 注：为0时不生效
	private int outsideShadowColor = 0;
	//外围阴影宽度
	private int outsideShadowWidth = 0;
	//圆角大小
	private float shadowRadius = 0;
	//外围x方向偏移量
	private int outsideShadowDx = 0;
	//外围y方向偏移量
	private int outsideShadowDy = 0;

	View view;
	private Paint fillPaint;
	private Paint outsideShadowPaint;
	private Paint innerShadowPaint;
	private BlurMaskFilter innerBlurFilter;
	private RectF shadowBounds;

	public void bindView(View view, AttributeSet attrs) {
		this.view = view;
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		if(attrs != null && view != null) {
			TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoShadowView);

			// Colours default to 0, and a colour of 0 disables the outer or inner shadow.
			shadowColor = array.getColor(R.styleable.AutoShadowView_auto_shadow_color, 0);
			innerShadowColor = array.getColor(R.styleable.AutoShadowView_auto_shadow_inner_color, 0);
			// Float attributes are multiplied by the global scale and truncated to whole pixels.
			innerShadowWidth = (int)(AutoLayoutScale.getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_inner_width, 0));
			outsideShadowColor = array.getColor(R.styleable.AutoShadowView_auto_shadow_outside_color, 0);
			outsideShadowWidth = (int)(AutoLayoutScale.getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_width, 0));
			outsideShadowDx = (int)(AutoLayoutScale.getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dx, 0));
			outsideShadowDy = (int)(AutoLayoutScale.getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dy, 0));
			shadowRadius = AutoLayoutScale.getScale() * array.getFloat(R.styleable.AutoShadowView_auto_shadow_radius, 0);
		}

		shadowBounds = new RectF(0, 0, 0, 0);

		// Exactly one of fillPaint and outsideShadowPaint is created, and onDraw relies on that.
		// The shadow paint is chosen only when both the outer width and the outer colour are
		// non-zero.
		if(outsideShadowWidth == 0 || outsideShadowColor == 0) {
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setAntiAlias(true);
			fillPaint.setColor(shadowColor);
		}else {
			outsideShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			outsideShadowPaint.setStyle(Paint.Style.FILL);
			outsideShadowPaint.setAntiAlias(true);
			outsideShadowPaint.setColor(shadowColor);
			// The outer width serves as the blur radius, and dx and dy offset the shadow.
			outsideShadowPaint.setShadowLayer(outsideShadowWidth, outsideShadowDx, outsideShadowDy, outsideShadowColor);
		}

		if(innerShadowColor != 0 && innerShadowWidth != 0) {
			innerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			innerShadowPaint.setStyle(Paint.Style.FILL);
			innerShadowPaint.setAntiAlias(true);
			innerShadowPaint.setColor(shadowColor);
			// INNER blurs only inside the shape's edge; innerShadowWidth is the blur radius.
			innerBlurFilter = new BlurMaskFilter(innerShadowWidth, BlurMaskFilter.Blur.INNER);
			innerShadowPaint.setMaskFilter(innerBlurFilter);

			// With an inner shadow enabled, the base rectangle is filled with innerShadowColor.
			// The blurred edge drawn over it in onDraw uses shadowColor.
			if (fillPaint != null) {
				fillPaint.setColor(innerShadowColor);
			}

			if (outsideShadowPaint != null) {
				outsideShadowPaint.setColor(innerShadowColor);
			}
		}
	}

	public void onDraw(Canvas canvas) {
		if(view == null) return;

		// Each side is inset by the shadow width plus its offset. With a width of 200, a shadow
		// width of 10 and dx 4, left is 14 and right is 186.
		shadowBounds.left = outsideShadowWidth + outsideShadowDx;
		shadowBounds.top = outsideShadowWidth + outsideShadowDy;
		shadowBounds.right = view.getWidth() - outsideShadowWidth - outsideShadowDx;
		shadowBounds.bottom = view.getHeight() - outsideShadowWidth - outsideShadowDy;

		if(outsideShadowPaint != null) {
			canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius, outsideShadowPaint);
		}else {
			canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius, fillPaint);
		}

		// Drawn after the base rectangle, so its blurred edge lies on top of the base fill.
		if(innerShadowPaint != null) {
			canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius, innerShadowPaint);
		}
	}

	/**
	 * Sentinels that make the first onMeasure differ from any real margin, so the shadow
	 * adjustment is applied once.
	 */
	int lastLeftMargin = -100;
	int lastTopMargin = -100;
	int lastRightMargin = -100;
	int lastBottomMargin = -100;

	/**
	 * Only RelativeLayout and LinearLayout params are adjusted; any other params are left
	 * untouched.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
			if(layoutParams.leftMargin != lastLeftMargin || layoutParams.topMargin != lastTopMargin || layoutParams.rightMargin != lastRightMargin || layoutParams.bottomMargin != lastBottomMargin) {
				// The adjusted margin is stored, so on the next pass the comparison matches and
				// the margin is not shrunk again. A left margin of 20 with a shadow width of 10
				// and dx 4 becomes 6, and the next pass sees 6 equal to 6 and skips the
				// adjustment.
				lastLeftMargin = layoutParams.leftMargin - outsideShadowWidth - outsideShadowDx;
				lastTopMargin = layoutParams.topMargin - outsideShadowWidth - outsideShadowDy;
				lastRightMargin = layoutParams.rightMargin - outsideShadowWidth - outsideShadowDx;
				lastBottomMargin = layoutParams.bottomMargin - outsideShadowWidth - outsideShadowDy;

				layoutParams.setMargins(lastLeftMargin, lastTopMargin, lastRightMargin, lastBottomMargin);

				// Reassigning the params makes the new margins take effect.
				view.setLayoutParams(layoutParams);
			}

		}else if(view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();

			if(layoutParams.leftMargin != lastLeftMargin || layoutParams.topMargin != lastTopMargin || layoutParams.rightMargin != lastRightMargin || layoutParams.bottomMargin != lastBottomMargin) {
				lastLeftMargin = layoutParams.leftMargin - outsideShadowWidth - outsideShadowDx;
				lastTopMargin = layoutParams.topMargin - outsideShadowWidth - outsideShadowDy;
				lastRightMargin = layoutParams.rightMargin - outsideShadowWidth - outsideShadowDx;
				lastBottomMargin = layoutParams.bottomMargin - outsideShadowWidth - outsideShadowDy;

				layoutParams.setMargins(lastLeftMargin, lastTopMargin, lastRightMargin, lastBottomMargin);

				view.setLayoutParams(layoutParams);
			}
		}
	}

	public void onLayout(boolean changed, int left, int top, int right, int bottom) {

	}
}
