/*
 * Rounds a view's corners from XML attributes or from setter calls. A uniform radius is applied by
 * outline clipping on the view. Per-corner radii are applied by clipping the canvas to a path in
 * draw, which the host view must call before painting its content. Start and end radii are turned
 * into left and right using the view's layout direction. bindView must run first, because draw
 * relies on the stored view and the setters dereference it.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import autolayout.AutoLayoutUtil;

public class AutoRoundViewHelper {

	private float radiusAll = 0;
	private float radiusLeftTop = 0;
	private float radiusRightTop = 0;
	private float radiusLeftBottom = 0;
	private float radiusRightBottom = 0;
	/**
	 * Set by bindView; while it is null, draw does nothing.
	 */
	View view;

	/**
	 * Size the cached clipPath was built for; a different view size triggers a rebuild.
	 */
	private float lastWidth = 0;
	private float lastHeight = 0;

	Path clipPath;

	public void bindView(View view, AttributeSet attrs) {
		if(view == null) {
			return;
		}

		this.view = view;

		if(attrs != null) {
			TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);

			//auto_scale_all
			String autoScaleStr = array.getString(R.styleable.AutoRoundImageView_auto_scale_all);
			// Per-view multiplier parsed from auto_scale_all. It applies only to the float
			// attributes below, not to the dimension attributes.
			float scale = AutoLayoutScale.parseScale(autoScaleStr);

			// A dimension attribute wins. Only when it yields 0 is the float attribute used,
			// multiplied by the global and per-view scales. For example, round_all 10 with a
			// global scale of 1.5 and a view scale of 1 gives 15 pixels.
			radiusAll = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_all_dimen, 0);
			if(radiusAll == 0) {
				float radiusAllF = array.getFloat(R.styleable.AutoRoundImageView_round_all, 0);
				radiusAll = AutoLayoutScale.getScale() * radiusAllF * scale;
			}

			radiusLeftTop = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_top_dimen, 0);
			if(radiusLeftTop == 0) {
				float radiusLeftTopF = array.getFloat(R.styleable.AutoRoundImageView_round_left_top, 0);
				radiusLeftTop = AutoLayoutScale.getScale() * radiusLeftTopF * scale;
			}

			radiusRightTop = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_top_dimen, 0);
			if(radiusRightTop == 0) {
				float radiusRightTopF = array.getFloat(R.styleable.AutoRoundImageView_round_right_top, 0);
				radiusRightTop = AutoLayoutScale.getScale() * radiusRightTopF * scale;
			}

			radiusLeftBottom = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_bottom_dimen, 0);
			if(radiusLeftBottom == 0) {
				float radiusLeftBottomF = array.getFloat(R.styleable.AutoRoundImageView_round_left_bottom, 0);
				radiusLeftBottom = AutoLayoutScale.getScale() * radiusLeftBottomF * scale;
			}

			radiusRightBottom = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_bottom_dimen, 0);
			if(radiusRightBottom == 0) {
				float radiusRightBottomF = array.getFloat(R.styleable.AutoRoundImageView_round_right_bottom, 0);
				radiusRightBottom = AutoLayoutScale.getScale() * radiusRightBottomF * scale;
			}

			// Relative corners are kept in locals, and each replaces a physical corner only when
			// it is greater than 0.
			float radiusStartTop = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_start_top_dimen, 0);
			if(radiusStartTop == 0) {
				float radiusStartTopF = array.getFloat(R.styleable.AutoRoundImageView_round_start_top, 0);
				radiusStartTop = AutoLayoutScale.getScale() * radiusStartTopF * scale;
			}

			float radiusStartBottom = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_start_bottom_dimen, 0);
			if(radiusStartBottom == 0) {
				float radiusStartBottomF = array.getFloat(R.styleable.AutoRoundImageView_round_start_bottom, 0);
				radiusStartBottom = AutoLayoutScale.getScale() * radiusStartBottomF * scale;
			}

			float radiusEndTop = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_end_top_dimen, 0);
			if(radiusEndTop == 0) {
				float radiusEndTopF = array.getFloat(R.styleable.AutoRoundImageView_round_end_top, 0);
				radiusEndTop = AutoLayoutScale.getScale() * radiusEndTopF * scale;
			}

			float radiusEndBottom = array.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_end_bottom_dimen, 0);
			if(radiusEndBottom == 0) {
				float radiusEndBottomF = array.getFloat(R.styleable.AutoRoundImageView_round_end_bottom, 0);
				radiusEndBottom = AutoLayoutScale.getScale() * radiusEndBottomF * scale;
			}

			// In right-to-left layouts start maps to the right-hand corners and end maps to the
			// left-hand corners. A positive relative value overrides the physical one read above.
			boolean isRTL = AutoLayoutUtil.isLayoutRTL(view);

			if(radiusStartTop > 0) {
				if(isRTL) {
					radiusRightTop = radiusStartTop;
				}else {
					radiusLeftTop = radiusStartTop;
				}
			}

			if(radiusEndTop > 0) {
				if(isRTL) {
					radiusLeftTop = radiusEndTop;
				}else {
					radiusRightTop = radiusEndTop;
				}
			}

			if(radiusStartBottom > 0) {
				if(isRTL) {
					radiusRightBottom = radiusStartBottom;
				}else {
					radiusLeftBottom = radiusStartBottom;
				}
			}

			if(radiusEndBottom > 0) {
				if(isRTL) {
					radiusLeftBottom = radiusEndBottom;
				}else {
					radiusRightBottom = radiusEndBottom;
				}
			}

			// Returns the TypedArray to the framework after the last attribute read; no attribute
			// may be read after this.
			array.recycle();
		}


		// A positive uniform radius uses the outline, and draw then skips its own path clipping.
		// Otherwise a software layer is set when the view has no background.
		if(radiusAll > 0) {
			view.setClipToOutline(true);
			ViewOutlineProvider mViewOutlineProvider = new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusAll);
				}
			};
			view.setOutlineProvider(mViewOutlineProvider);
		}else {
			if(view.getBackground() == null) {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	/**
	 * Clips the canvas to the rounded path before the host draws its content; the clip lasts only
	 * as long as that canvas state.
	 */
	public void draw(Canvas canvas) {
		if(view == null) return;


		// Returns early when the view has no size yet or when the outline already rounds it.
		if(view.getWidth() <= 0 || view.getHeight() <= 0 || radiusAll > 0) {
			return;
		}

		// The path is cached and rebuilt on the first draw, a size change or new corner radii. If all corner
		// radii are 0 it stays null and nothing is clipped.
		if(clipPath == null || lastWidth != view.getWidth() || lastHeight != view.getHeight()) {
			if(radiusAll != 0) {
				clipPath = buildRoundPath(radiusAll, radiusAll, radiusAll, radiusAll);
			}else if(radiusLeftTop + radiusRightTop + radiusRightBottom + radiusLeftBottom != 0) {
				clipPath = buildRoundPath(radiusLeftTop, radiusRightTop, radiusRightBottom, radiusLeftBottom);
			}

			// Recorded even when no path was built, so the size check above does not rebuild on
			// every frame.
			lastWidth = view.getWidth();
			lastHeight = view.getHeight();
		}

		if(clipPath != null) {
			canvas.clipPath(clipPath);
		}
	}

	/**
	 * Traces the outline clockwise from the left edge, just below the top-left corner. arcTo joins
	 * each corner to the current point with a straight line, and a corner with radius 0 stays
	 * square. For a 100×50 view with all radii 10 the path runs (0,10), then an arc to (10,0), a
	 * line to (90,0), an arc to (100,10), and so on, until it closes at (0,10).
	 */
	private Path buildRoundPath(float radiusLeftTop, float radiusRightTop, float radiusRightBottom, float radiusLeftBottom) {
		Path path = new Path();
		path.reset();

		path.moveTo(0,radiusLeftTop);

		if(radiusLeftTop > 0) {
			RectF oval = new RectF(0, 0, radiusLeftTop * 2, radiusLeftTop * 2);
			// The oval is the 2r square in the corner. Sweeping 90 degrees from 180 goes from the
			// left edge to the top edge.
			path.arcTo(oval, 180, 90);
		}

		path.lineTo(view.getWidth() - radiusRightTop,0);

		if(radiusRightTop > 0) {
			RectF oval = new RectF(view.getWidth() - radiusRightTop * 2, 0, view.getWidth(), radiusRightTop * 2);
			path.arcTo(oval, 270, 90);
		}

		path.lineTo(view.getWidth(), view.getHeight() - radiusRightBottom);

		if(radiusRightBottom > 0) {
			RectF oval = new RectF(view.getWidth() - radiusRightBottom * 2, view.getHeight() - radiusRightBottom * 2, view.getWidth(), view.getHeight());
			path.arcTo(oval, 0, 90);
		}

		path.lineTo(radiusLeftBottom, view.getHeight());

		if(radiusLeftBottom > 0) {
			RectF oval = new RectF(0, view.getHeight() - radiusLeftBottom * 2, radiusLeftBottom * 2, view.getHeight());
			path.arcTo(oval, 90, 90);
		}

		path.lineTo(0, radiusLeftTop);

		return path;
	}

	/**
	 * Installs an outline provider that reads radiusAll each time the outline is queried; a value
	 * of 0 or less instead takes the software-layer path.
	 */
	public void setRound(float all){
		radiusAll = all;
		if(radiusAll > 0) {
			view.setClipToOutline(true);
			ViewOutlineProvider mViewOutlineProvider = new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusAll);
				}
			};
			view.setOutlineProvider(mViewOutlineProvider);
		}else {
			if(view.getBackground() == null) {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	/**
	 * The passed view, not the bound one, decides the direction. In right-to-left layouts start
	 * becomes the right-hand corner and end the left-hand one.
	 */
	public void setRoundRelative(View view, float startTop, float endTop, float endBottom, float startBottom) {
		if(AutoLayoutUtil.isLayoutRTL(view)) {
			setRound(endTop, startTop, startBottom, endBottom);
		}else {
			setRound(startTop, endTop, endBottom, startBottom);
		}
	}

	public void setRound(float leftTop, float rightTop, float rightBottom, float leftBottom) {
		radiusLeftTop = leftTop;
		radiusRightTop = rightTop;
		radiusRightBottom = rightBottom;
		radiusLeftBottom = leftBottom;
		// Dropping the cached path makes the next draw rebuild it with the new radii.
		clipPath = null;

		if(view.getBackground() == null) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

}
