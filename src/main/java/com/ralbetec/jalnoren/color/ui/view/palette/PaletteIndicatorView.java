/*
 * A horizontal RecyclerView that paints a panel behind its items: an area with rounded top
 * corners, starting topOffset below the view's top, filled with a three-colour horizontal gradient
 * and outlined with a stroke. onSizeChanged rebuilds the rectangles, paths and gradient for the
 * new size and registers EffectItemDecoration again, and dispatchDraw draws the panel under a clip
 * before RecyclerView draws the items. The decoration spreads items evenly across the padded width
 * and relies on the LinearLayoutManager set in initView.
 */
package com.ralbetec.jalnoren.color.ui.view.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavex.magina.autolayout.AutoLayout;

public class PaletteIndicatorView extends RecyclerView {

    /**
     * These sizes are AutoLayout units converted to pixels when each instance is created,
     * truncated to int.
     */
    public final int topOffset = (int) (AutoLayout.getUnitSize(null) * 10.0F);
    public final int sidePadding = (int) (AutoLayout.getUnitSize(null) * 28.0F);
    public final int cornerRadius = (int) (AutoLayout.getUnitSize(null) * 30.0F);

    public LinearGradient indicatorGradient;
    public final Rect bounds = new Rect();
    public final RectF boundsF = new RectF();
    private final Rect highlightRect = new Rect();

    public final Paint fillPaint = new Paint();
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    public final Path fillPath = new Path();
    public final Path clipPath = new Path();

    public final Paint strokePaint = new Paint();
    public final int strokeWidth = (int) (AutoLayout.getUnitSize(null) * 3.0F);

    public final EffectItemDecoration effectDecoration = new EffectItemDecoration();

    public PaletteIndicatorView(Context context) {
        super(context);
        initView();
    }

    public PaletteIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaletteIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The clip applies only to the panel; restoring before super.dispatchDraw lets the items
        // draw outside the rounded shape.
        int layerId = canvas.save();

        canvas.clipPath(clipPath);

        //绘制渐变背景色
        if (indicatorGradient != null) {
            // The gradient is null until the first size change, so before then only the outline is
            // drawn.
            Paint paint = fillPaint;
            paint.setShader(indicatorGradient);
            canvas.drawRect(bounds, paint);
            paint.setShader(null);
        }

        //绘制边框
        Paint paint = fillPaint;
        paint.setXfermode(xfermode);
        canvas.drawPath(fillPath, strokePaint);

        canvas.restoreToCount(layerId);
        paint.setXfermode(null);
        super.dispatchDraw(canvas);
    }

    public final void initView() {
        Paint stroke = strokePaint;
        stroke.setAntiAlias(true);
        stroke.setColor(Color.parseColor("#9E94AF"));
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(strokeWidth);

        // Side padding narrows the width that the items and EffectItemDecoration work with, and
        // the translation moves the whole view down five units without changing layout.
        setPadding(sidePadding, 0, sidePadding, 0);
        setTranslationY(AutoLayout.getUnitSize(null) * 5.0F);
        // EffectItemDecoration casts the layout manager to LinearLayoutManager, so the layout
        // manager here has to stay a LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The panel starts topOffset below the view's top, so the strip above it is not painted.
        bounds.set(0, topOffset, w, h);
        boundsF.set(0f, topOffset, w, h);

        Path clipPath = this.clipPath;
        clipPath.reset();
        float radius = cornerRadius;
        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top corners are rounded.
        clipPath.addRoundRect(boundsF, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CCW);

        Path path = fillPath;
        path.reset();
        float width = boundsF.width();
        float height = boundsF.height();
        float top = topOffset;
        // A stroke is centred on its path, so insetting the outline by half the stroke width keeps
        // its left, top and right edges inside the clip.
        float halfStroke = strokeWidth / 2f;

        path.addRoundRect(halfStroke, halfStroke + top, width - halfStroke, height + top,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CCW);

        // The gradient runs across the full width at mid-height, and CLAMP repeats the end colours
        // beyond it.
        indicatorGradient = new LinearGradient(0, h / 2f, w, h / 2f, new int[]{Color.parseColor("#FFFFC1E3"),
                Color.parseColor("#FFD8CEFF"),
                Color.parseColor("#FFBFE0FF")}, new float[]{0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);

        ItemDecoration itemDecoration = effectDecoration;
        // Removing first keeps exactly one instance registered across repeated size changes, and
        // adding it again makes RecyclerView recompute item offsets for the new width.
        removeItemDecoration(itemDecoration);
        addItemDecoration(itemDecoration);
    }

    public static class EffectItemDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            final LinearLayoutManager layout = (LinearLayoutManager) parent.getLayoutManager();
            if (layout == null) {
                return;
            }

            final int itemCount = layout.getItemCount();
            final int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Worked example: 600 px of content, 3 items and an Effect width of 94 px give (600 -
            // 282) / 3 / 2 = 53 px on each side, so each item takes 94 + 106 = 200 px, a third of
            // the width; integer division drops remainders, and a negative result pulls items
            // together.
            int spacing = width - itemCount * SubTabType.Effect.convertAutoWidth();
            spacing /= itemCount;
            spacing /= 2;
            outRect.set(spacing, 0, spacing, 0);
        }
    }
}
