/*
 * Collects a fill color, four per-corner radii and a stroke, and build() turns them into a new
 * GradientDrawable, mirroring left and right corners when the held view is right-to-left. equals
 * and hashCode use only the fill and the radii, so builders that differ only in stroke or view are
 * equal.
 */
package com.jalnoren.world.component.util.base.drawable;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jalnoren.world.component.util.base.KidsUtil;
import com.jalnoren.world.component.util.base.ui.KidsUIUtil;

import java.util.Objects;

import unnamed.IllegalStateReporter;

/**
 * 描述：构建GradientDrawable背景的辅助类
 */
public class DrawableBuilder {

    // region 开始

    /**
     * 描述：主要用于实现动态代码块样式
     * <p>
     * 主要包括：背景色、圆角、描边颜色、描边宽度
     */
    // 填充色
    public int solidColor;
    // 右上角半径
    public float topRightRadius;
    // 左上角半径
    public float topLeftRadius;
    // 右下角半径
    public float bottomRightRadius;
    // 左下角半径
    public float bottomLeftRadius;

    // 描边宽度
    public int strokeWidth;
    // 描边颜色
    public int strokeColor;

    public View view;
    // endregion

    // region 实现equals方法和hashCode方法

    /**
     * 描述：equals方法的主要属性
     * <p>
     * 当前方法主要参与判断的属性：solidColor，topRightRadius，topLeftRadius，bottomRightRadius，bottomLeftRadius
     */
    @Override
    public final boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof DrawableBuilder)) return false;
        DrawableBuilder that = (DrawableBuilder) o;
        return solidColor == that.solidColor && Float.compare(that.topRightRadius, topRightRadius) == 0 && Float.compare(that.topLeftRadius, topLeftRadius) == 0 && Float.compare(that.bottomRightRadius, bottomRightRadius) == 0 && Float.compare(that.bottomLeftRadius, bottomLeftRadius) == 0;

    }

    /**
     * 描述：hashCode方法参与构建的属性
     * <p>
     * 当前方法主要参与构建的属性：solidColor，topRightRadius，topLeftRadius，bottomRightRadius，bottomLeftRadius
     */
    @Override
    public final int hashCode() {
        return Objects.hash(solidColor, topRightRadius, topLeftRadius, bottomRightRadius, bottomLeftRadius);
    }

    // endregion

    // region 构建Drawable

    /**
     * 描述：创建GradientDrawable对象
     */
    public final GradientDrawable build() {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // 设置背景色
        if (solidColor != 0) {
            // Reached only for a nonzero fill: 0 counts as unset, so a fully transparent fill
            // cannot be set explicitly and the drawable gets no color.
            gradientDrawable.setColor(solidColor);
        }
        // 设置圆角半径
        if (bottomRightRadius > 0 || topRightRadius > 0 || topLeftRadius > 0 || bottomLeftRadius > 0) {
            // One positive radius is enough to set all eight values, and zero or negative radii
            // are then passed through as given.
            float[] radii;
            // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. RTL example: topLeftRadius 8 and the rest 0 gives {0,0,8,8,0,0,0,0},
            // rounding the physical top-right corner.
            if (!KidsUIUtil.isViewRtl(view)) {
                radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            } else {
                radii = new float[]{topRightRadius, topRightRadius, topLeftRadius, topLeftRadius, bottomLeftRadius, bottomLeftRadius, bottomRightRadius, bottomRightRadius};
            }
            gradientDrawable.setCornerRadii(radii);
        }
        // 设置描边宽度和颜色
        if (strokeWidth > 0) {
            // The stroke is skipped unless its width is positive, so strokeColor alone has no
            // effect.
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        return gradientDrawable;
    }

    // endregion

    public final void checkViewNotNull() {
        // 检查view是否为空
        if (KidsUtil.isDebug && view == null) {
            // Reported only in debug builds; otherwise execution continues with a null view.
            IllegalStateReporter.report("view is null");
        }
    }

}
