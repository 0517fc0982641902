/*
 * A ViewGroup that places its visible children in rows, left to right or right to left, and starts
 * a new row when a child would pass the width. It can give every child the size of the largest
 * one, and it can stop after foldLines rows while folding is on. onMeasure measures the children,
 * works out the content size and row count, and reports the fold state through notifyFoldChanged
 * to an OnFoldChangedListener. onLayout then repeats the same wrapping rule to position the
 * children. Changing fold through setFold starts a new measure pass.
 */
package com.ralbetec.jalnoren.color.ui.view.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * FlowLayout - 流式、折叠布局
 *
 */
public class FlowLayout extends ViewGroup {

    //是否折叠
    public boolean fold;
    //折叠行数
    public int foldLines = 1;

    //对齐方式：默认居左，0=居左， 1=居右
    public int gravity = 0;

    //每一项宽高是否一致？
    public final boolean equally;
    //一样宽时，强制显示的列数（大于0时生效）
    public final int equallyCount;

    /**
     * 横向间距
     */
    public final int horizontalSpacing;
    /**
     * 竖向间距
     */
    public final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 对XML和属性赋值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // 折叠
        fold = typedArray.getBoolean(R.styleable.FlowLayout_flow_fold, false);
        // 折叠行数
        foldLines = typedArray.getInt(R.styleable.FlowLayout_flow_foldLines, 1);
        // 对齐方式
        gravity = typedArray.getInt(R.styleable.FlowLayout_flow_gravity, 0);
        // 每一项宽高是否一致？
        equally = typedArray.getBoolean(R.styleable.FlowLayout_flow_equally, true);
        // 一样宽时强制显示的列数
        equallyCount = typedArray.getInt(R.styleable.FlowLayout_flow_equally_count, 0);
        // 水平间距
        horizontalSpacing = typedArray.getInt(R.styleable.FlowLayout_flow_horizontalSpacing, (int) (4 * AutoLayout.getScale(null)));
        // 垂直间距
        verticalSpacing = typedArray.getInt(R.styleable.FlowLayout_flow_verticalSpacing, (int) (4 * AutoLayout.getScale(null)));
        // 需要调用recycle方法，将TypedArray的数据清除
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Folding to zero or fewer lines hides the whole view and reports index 0 as both
        // overflowing and folded, without measuring any child.
        if (fold && foldLines <= 0) {
            setVisibility(GONE);
            notifyFoldChanged(0, 0, true, true);
            return;
        }

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        // 左右内边距之和
        int linePaddingLeft = getPaddingLeft() + getPaddingRight();
        int availableWidth = sizeWidth - linePaddingLeft;
        // With no width left after padding, the method returns early, so only the size set by
        // super.onMeasure applies and no fold state is reported.
        if (availableWidth <= 0) {
            return;
        }

        int contentWidth = linePaddingLeft;
        int contentHeight = getPaddingTop() + getPaddingBottom();

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Every child needs a measured size before getMaxWidthHeight and getMeasuredWidth are read
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        int lastVisible = cCount - 1;
        // Finds the last child that is not GONE, so the final row is closed at that index. The
        // scan stops at index 0.
        while (lastVisible > 0 && getChildAt(lastVisible).getVisibility() == GONE) {
            lastVisible--;
        }
        int line = 0;
        // 最后一个参与排列的可见项下标
        int lastIndex = 0;
        // 折叠时为折叠行的剩余宽度，否则为总宽度
        int foldWidth = sizeWidth;
        boolean folded = false;
        int msWidth = 0;
        int msHeight = 0;
        int[] sizes = null;
        for (int i = 0; i < cCount; i++) {
            View cChild = getChildAt(i);

            if (cChild.getVisibility() == GONE) {
                continue;
            }

            // Equal sizing is worked out once, at the first visible child. Example: availableWidth
            // 300, spacing 10 and widest child 90 give columns = 310 / 100 = 3, so each width =
            // (300 - 20) / 3 = 93. If equallyCount is 4, each width = (300 - 30) / 4 = 67.
            if (equally && sizes == null) {
                sizes = getMaxWidthHeight();
                //可容纳的列数
                int columns = Math.max(1, (availableWidth + horizontalSpacing) / (horizontalSpacing + sizes[0]));
                if (equallyCount > 0) {
                    columns = equallyCount;
                }
                sizes[0] = (availableWidth - horizontalSpacing * (columns - 1)) / columns;
                msWidth = MeasureSpec.makeMeasureSpec(sizes[0], MeasureSpec.EXACTLY);
                msHeight = MeasureSpec.makeMeasureSpec(sizes[1], MeasureSpec.EXACTLY);
            }

            int widthChild;
            int heightChild;
            if (equally) {
                widthChild = sizes[0];
                heightChild = sizes[1];
                // The child is measured again with EXACTLY specs, so its measured size matches the
                // shared cell size that onLayout reads later.
                getChildAt(i).measure(msWidth, msHeight);
            } else {
                widthChild = cChild.getMeasuredWidth();
                heightChild = cChild.getMeasuredHeight();
            }

            // lineWidth already holds the paddings and earlier spacings. The wrap test below
            // therefore compares it with the full sizeWidth.
            int lineMeasuredWidth = lineWidth + widthChild;

            // 第一项：行宽为左右内边距加子项宽度
            if (i == 0) {
                lineWidth = getPaddingLeft() + widthChild + getPaddingRight();
                lineHeight = heightChild;

            } else if (lineMeasuredWidth + horizontalSpacing > sizeWidth) { // 如果需要换行
                //新的一行，重新赋值
                line++;
                contentWidth = Math.max(lineWidth, contentWidth);

                //折叠？
                if (fold && line >= foldLines) {
                    line++;
                    contentHeight += lineHeight;
                    foldWidth = sizeWidth - lineWidth - horizontalSpacing;
                    folded = true;
                    break;
                } else {
                    lineWidth = getPaddingLeft() + widthChild + getPaddingRight();
                    contentHeight = contentHeight + verticalSpacing + lineHeight;
                    lineHeight = heightChild;
                }
            } else { // 不换行
                // 增加水平间距
                lineWidth = lineWidth + widthChild + horizontalSpacing;
                lineHeight = Math.max(lineHeight, heightChild);

            }

            // 处理最后一个
            if (i == lastVisible) {
                line++;
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight;
            }
            lastIndex = i;
        }

        // Only an EXACTLY spec uses the given size. AT_MOST and UNSPECIFIED both take the measured
        // content size.
        int width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : contentWidth;
        int height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : contentHeight;

        setMeasuredDimension(width, height);

        // Overflow means more rows than foldLines. When folding is off, line counts every row, so
        // a report can show overflow without folding.
        notifyFoldChanged(lastIndex, foldWidth, line > foldLines, folded);
    }

    /**
     * Receives the fold state from each report made by notifyFoldChanged.
     */
    public interface OnFoldChangedListener {
        /**
         * @param overflowing    是否有溢出
         * @param fold           是否折叠
         * @param index          最后一个显示项的下标
         * @param availableWidth 折叠时为折叠行的剩余宽度，否则为总宽度
         */
        void onFoldChange(boolean overflowing, boolean fold, int index, int availableWidth);
    }

    public OnFoldChangedListener foldListener;
    public void setOnFoldChangedListener(OnFoldChangedListener l) {
        this.foldListener = l;
    }

    /**
     * Stays null until the first report that overflows. After that, any report with the same fold
     * value is dropped. Reports that do not overflow never set it, so they reach the listener each
     * time.
     */
    public Boolean lastFold = null;
    public final void notifyFoldChanged(int index, int widthSize, boolean overflowing, boolean fold) {
        if (lastFold != null && lastFold == fold) {
            return;
        }

        if (overflowing) {
            lastFold = fold;
        }

        if (foldListener != null) {
            foldListener.onFoldChange(overflowing, fold, index, widthSize);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width inside the paddings. The wrapping below repeats the rule used by onMeasure and
        // must stay in step with it.
        int sizeWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (sizeWidth <= 0) {
            return;
        }

        int lineHeight = 0;
        int point;
        int pauseLayout_y = getPaddingTop();

        //每一项大小是否一样？
        int[] sizes = getMaxWidthHeight();

        // gravity 0 aligns rows to the left. Any other value aligns them to the right.
        if (gravity == 0) { // 居左 0=居左

            point = getPaddingLeft();
            for (int i = 0, cCount = getChildCount(), line = 0; i < cCount; i++) {
                View cChild = getChildAt(i);
                if (cChild.getVisibility() == GONE) {
                    continue;
                }

                int widthChild;
                int heightChild;
                if (equally) {
                    widthChild = sizes[0];
                    heightChild = sizes[1];
                } else {
                    widthChild = cChild.getMeasuredWidth();
                    heightChild = cChild.getMeasuredHeight();
                }

                if (i == 0) {
                    cChild.layout(point, pauseLayout_y, widthChild + point, pauseLayout_y + heightChild);
                    point = point + widthChild;
                    lineHeight = heightChild;
                } else {

                    // 加边界折行
                    if (widthChild + horizontalSpacing + point > sizeWidth + getPaddingLeft()
                    ) {
                        // 换行
                        point = getPaddingLeft();
                        pauseLayout_y += verticalSpacing + lineHeight;
                        lineHeight = heightChild;
                        line++;

                        //折叠？
                        if (fold && line >= foldLines) {
                            // Children after the folded row are skipped, so they are not laid out
                            // in this pass.
                            break;
                        }

                    } else {
                        // 不换行，加水平间距
                        point = point + horizontalSpacing;
                        lineHeight = Math.max(lineHeight, heightChild);
                    }
                    cChild.layout(point, pauseLayout_y, widthChild + point, heightChild + pauseLayout_y);
                    point = point + widthChild;
                }
            }
        } else { // 居右

            // For right alignment, point moves leftwards from the right padding edge, and each
            // child is placed to the left of it.
            int viewLeft = getPaddingLeft();
            int viewRight = viewLeft + sizeWidth;

            point = viewRight;
            for (int i = 0, cCount = getChildCount(), line = 0; i < cCount; i++) {
                View cChild = getChildAt(i);
                if (cChild.getVisibility() == GONE) {
                    continue;
                }
                int widthChild;
                int heightChild;

                if (equally) {
                    widthChild = sizes[0];
                    heightChild = sizes[1];
                } else {
                    widthChild = cChild.getMeasuredWidth();
                    heightChild = cChild.getMeasuredHeight();
                }
                if (i == 0) {
                    cChild.layout(point - widthChild, pauseLayout_y, point, pauseLayout_y + heightChild);
                    point = point - widthChild;
                    lineHeight = heightChild;
                } else {
                    // 加边界折行
                    if (point - widthChild - horizontalSpacing < viewLeft
                    ) {
                        // 换行
                        point = viewRight;
                        pauseLayout_y += verticalSpacing + lineHeight;
                        lineHeight = heightChild;
                        line++;
                        //折叠？
                        if (fold && line >= foldLines) {
                            break;
                        }
                    } else {
                        // 不换行，加水平间距
                        point = point - horizontalSpacing;
                        lineHeight = Math.max(lineHeight, heightChild);
                    }
                    cChild.layout(point - widthChild, pauseLayout_y, point, heightChild + pauseLayout_y);
                    point = point - widthChild;
                }
            }
        }
    }

    /**
     * Returns {max width, max height} over the measured sizes of visible children, or {0, 0} when
     * every child is GONE.
     */
    private int[] getMaxWidthHeight() {
        int maxChildWidth = 0;
        int maxChildHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == GONE) {
                continue;
            }
            maxChildWidth = Math.max(maxChildWidth, childAt.getMeasuredWidth());
            maxChildHeight = Math.max(maxChildHeight, childAt.getMeasuredHeight());
        }
        return new int[]{maxChildWidth, maxChildHeight};
    }


    /**
     * 是否折叠
     *
     * @param fold 折叠或者展开
     */
    public void setFold(boolean fold) {
        this.fold = fold;
        // With zero or fewer fold lines, the whole view is shown or hidden here and the state is
        // reported directly. Otherwise, requestLayout lets onMeasure report it.
        if (foldLines <= 0) {
            setVisibility(fold ? GONE : VISIBLE);
            notifyFoldChanged(0, 0, true, fold);
            return;
        }

        requestLayout();
    }

    /**
     * 切换折叠/展开
     */
    public void toggleFold() {
        setFold(!fold);
    }

}
