/*
 * Draws a horizontal track with one icon per stage. setMaxProgress builds the icons and a
 * full-size OverlayView child. computeLayout turns the view size and stage count into pixel edges
 * kept in shared fields, and layoutIcons places the icons from those fields. The overlay's onDraw
 * reads the same fields to paint the background and the filled bar, so geometry is recomputed on
 * every size change and every change of the maximum. setProgress tints icons and triggers a
 * redraw. In RTL layouts the whole view is mirrored through a negative scaleX instead of
 * recomputing positions.
 */
package com.jalnoren.plugin.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.course.R;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import autolayout.AutoLayoutUtil;

/**
 * 进度条视图
 * 进度图标scale==28,gap=12
 */

public class CourseProgressPhaseView extends RelativeLayout {

    private int maxProgress = 0; // 设置最大进度
    private int progress = 0;
    /**
     * Shared with OverlayView, which resets it before each use, so no style carries over between
     * draws.
     */
    private final Paint paint = new Paint();
    /**
     * Holds one icon per stage, in order. Index i is stage i+1.
     */
    private final List<ImageView> icons = new ArrayList<>();
    private final RectF bounds = new RectF();
    /**
     * Chooses the two-layer pill background and a non-zero rimPadding. It is captured by the
     * overlay only when the overlay is created.
     */
    private boolean showPill = false;
    private int leftEdge; // 进度条左侧位置
    private int rightEdge; // 进度条右侧位置
    private int topEdge; // 中间进度条顶部的位置
    private int barBottom;
    private int topPadding;
    private int pillBottom;
    private int firstX; // 第一个icon X轴位置
    private int firstY; // 第一个icon Y轴位置
    private int endX; // 最后一个icon右侧X轴位置
    private int midX; // 第一个icon中心X轴位置
    private int innerLeft; // 最后一个icon中心X轴位置
    private int itemSize ; // icon尺寸
    private int iconWidth ; // icon高度
    private int iconStep; // icon间iconStep
    private int rimPadding; // 背景描边宽度
    private int viewWidth;
    private int viewHeight;
    private int iconBottom; // 第一个icon底部位置
    private OverlayView overlay; // 绘制进度条背景
    private int barThickness;
    private int knobSize;
    private int gap;

    public CourseProgressPhaseView(Context context) {
        super(context);
        initSize();
    }

    public CourseProgressPhaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public CourseProgressPhaseView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initSize();
    }

    /**
     * Icon i goes to firstX + i * iconStep. For example, with iconStep 40 the third icon sits at
     * firstX + 80. The overlay is invalidated here because the bar it draws depends on the same
     * fields.
     */
    private void layoutIcons() {
        for (int i = 0; i < icons.size(); i++) {
            ImageView imageView = icons.get(i);
            imageView.setX(firstX + iconStep * i);
            imageView.setY(firstY);
        }
        if (overlay != null) {
            // 重绘进度条背景
            overlay.invalidate();
        }

    }

    /**
     * Icons are square: both sides are 28 course units.
     */
    private void initSize(){
        if (AutoLayoutUtil.isLayoutRTL(this)) {
            setScaleX(-1.0F);
        }
        itemSize = (int)UIUtil.getCourseUnitSize(28F);
        iconWidth = itemSize;
    }
    /**
     * Worked example at scale 1, three stages, no pill and width 300: contentWidth = 3*28 + 2*12 +
     * 2*26 = 160, leftEdge = 70, rightEdge = 230, midX = 110, innerLeft = 190, firstX = 96,
     * iconStep = 40. The icons then sit at 96, 136 and 176, and the last one is centred at 190.
     * Before the first layout, getWidth and getHeight return 0.
     */
    private void computeLayout() {
        float scale = UIUtil.getCourseUnitSize(1);
        int gifts_total = maxProgress; // 总关卡数

        int starSize = iconWidth;
        rimPadding = 0;
        if (showPill) {
            rimPadding = (int) (5 * scale);
        }
        viewWidth = getWidth();
        viewHeight = getHeight();


        knobSize = (int) (26 * scale);
        topPadding=0;
        gap = (int) (12 * scale);
        barThickness = (int) (6 * scale);

        // Adds the icons, the gaps between them, and a knob margin at each end.
        int contentWidth = gifts_total * starSize + (gifts_total - 1) * gap + knobSize * 2;
        // 水平居中
        leftEdge = (viewWidth - contentWidth) / 2 - rimPadding;//进度条左侧位置

        rightEdge = leftEdge + contentWidth + (rimPadding ); //进度条右侧位置
        pillBottom = viewHeight - topPadding;

        midX=leftEdge + knobSize + starSize / 2;
        innerLeft=rightEdge - knobSize - starSize / 2;

        // Centres the thin bar vertically. Icons are centred the same way through firstY.
        topEdge=(viewHeight - barThickness) / 2;
        barBottom=topEdge + barThickness;


        firstX = leftEdge  + knobSize;
        firstY = (viewHeight - iconWidth) / 2;

        endX = rightEdge - knobSize;
        iconBottom= firstY + iconWidth;

        iconStep =  starSize + gap;

    }

    /**
     * Creates the overlay only once per set of children. setMaxProgress nulls it before
     * removeAllViews when shrinking so that a new one is added. It is added before any icon, so it
     * draws underneath them.
     */
    private void ensureOverlay() {
        if (overlay != null) {
            return;
        }

        // to create the overlay and add it to the appropriate position
        overlay = new OverlayView(getContext(), showPill);
        // Fills this view, so it has the size computeLayout reads, also when created before the
        // first layout.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(overlay, params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Called when the size of the control's drawing surface (w, h) has changed, e.g. after the initial layout
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the geometry because getWidth and getHeight have changed. Then it repositions
        // the icons and redraws the overlay.
        computeLayout();
        layoutIcons();
    }

    /**
     * 设置最大进度 是否带描边背景
     * @param maxProgress
     * @param showPill
     */
    public void setMaxProgressWithPill(int maxProgress,boolean showPill) {
        this.showPill = showPill;
        setMaxProgress(maxProgress);
    }

    /**
     * An equal value returns early. A larger value keeps the existing icons and appends new ones,
     * for example 3 to 5 adds two. A smaller value removes every child and rebuilds, for example 5
     * to 3 creates three new icons. New icons have no tint until setProgress runs.
     */
    public void setMaxProgress(int max_progress) {
        if (maxProgress == max_progress) {
            return;
        }

        if (maxProgress > max_progress) {
            // 需要 叉掉 则重新绘制背景
            overlay = null;
            icons.clear();
            this.removeAllViews();
        }

        maxProgress = max_progress;

        ensureOverlay();

        // Starts at the current icon count, so only missing icons are created.
        for (int i = icons.size(); i < maxProgress; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_course_progress);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, iconWidth);
            this.addView(imageView, params);

            icons.add(imageView);
        }

        computeLayout();
        layoutIcons();
    }

    /**
     * 设置进度
     * @param value
     */
    public void setProgress(int value) {

        // Values above the maximum are clamped to it. Lower values, including zero, are kept as
        // they are.
        if (value > maxProgress) {
            progress = maxProgress;
        } else {
            progress = value;
        }

        for (int i = 0; i < icons.size(); i++) {
            ImageView imageView = icons.get(i);
            // Icons with an index below progress get the progress colour. For example, progress 2
            // tints icons 0 and 1.
            if (i < progress) {
                imageView.setColorFilter(getResources().getColor(R.color.course_progress));
            } else {
                imageView.setColorFilter(getResources().getColor(R.color.course_progress_bg));
            }
        }
        // Called only so the overlay redraws the bar at its new length.
        layoutIcons();
    }


    /**
     * Inner class, so onDraw reads the outer view's edges, progress and paint directly.
     */
    class OverlayView extends View {
        private boolean isCurrent;

        public OverlayView(Context context) {
            super(context);
        }

        public OverlayView(Context context, boolean isCurrent) {
            super(context);
            this.isCurrent = isCurrent;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.reset();

            // The pill style draws a translucent outer rounded rect, then a white one inset by
            // rimPadding. A radius of half the height gives semicircular ends.
            if (isCurrent) {
                // outer
                paint.setColor(Color.parseColor("#1A000000"));
                bounds.set(leftEdge, topPadding, rightEdge, pillBottom);
                float radius = bounds.height() / 2;
                canvas.drawRoundRect(bounds, radius, radius, paint);

                // inner
                paint.setColor(getResources().getColor(R.color.white));
                bounds.set(leftEdge + rimPadding, topPadding + rimPadding, rightEdge - rimPadding, pillBottom - rimPadding);
                radius = bounds.height() / 2;
                canvas.drawRoundRect(bounds, radius, radius, paint);
            } else {
                // outer
                paint.setColor(getResources().getColor(R.color.white));
                bounds.set(leftEdge, topPadding, rightEdge, pillBottom);
                // topPadding is 0, so viewHeight / 2 matches half the rect height here.
                float radius = viewHeight / 2.0F;
                canvas.drawRoundRect(bounds, radius, radius, paint);
            }


            // 进度条背景
            paint.reset();
            paint.setColor(getResources().getColor(R.color.course_progress_bg));
            // The background bar spans from the first icon's centre (midX) to the last icon's
            // centre (innerLeft).
            bounds.set(innerLeft, topEdge, midX, barBottom);
            canvas.drawRect(bounds, paint);

            if (progress != 0){
                //进度条
                paint.setColor(getResources().getColor(R.color.course_progress));
                // The bar ends at the right edge of icon number progress. With midX 110, iconStep
                // 40, gap 12 and itemSize 28, progress 1 gives 110 + 40 - 12 - 14 = 124, which is
                // 96 + 28. Progress 2 gives 164, which is 136 + 28.
                float barSize = midX +  ( progress * iconStep) - gap - itemSize / 2f;
                bounds.set(midX, topEdge, barSize, barBottom);
                canvas.drawRect(bounds, paint);
            }
        }
    }



}
