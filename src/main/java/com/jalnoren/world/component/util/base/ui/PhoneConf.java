/*
 * Captures the display's real pixel size once and normalises it to portrait. From that it derives
 * a uniform scale against a 1080 by 1920 design grid and the vertical margin left over after
 * scaling.
 */
package com.jalnoren.world.component.util.base.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralbetec.android.base.util.L;

/**
 * <pre>
 *     desc   : 手机配置
 * </pre>
 */
public class PhoneConf {

    public int height;
    public int width;
    public int getMaxSide() { return Math.max(width, height); }
    public int getMinSide() { return Math.min(width, height); }
    /**
     * 最终的屏幕宽度/高度 与设计稿宽度/高度的比例
     */
    public final float scale;
    /**
     * 屏幕长边与短边之比
     */
    public final float aspectRatio;
    /**
     * 需要居中的单元格数量
     */
    public final int marginTB;
    /**
     * 按比例缩放后的设计稿宽度
     */
    public final int scaledWidth;
    /**
     * 按比例缩放后的设计稿高度
     */
    public final int scaledHeight;
    public final float density;

    public PhoneConf(Context context) {
        DisplayMetrics realMetrics = new DisplayMetrics();
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = systemService.getDefaultDisplay();
        defaultDisplay.getRealMetrics(realMetrics);

        height = realMetrics.heightPixels;
        width = realMetrics.widthPixels;
        // densityDpi is stored, so density holds dots per inch, such as 480, not a scale factor.
        density = realMetrics.densityDpi;

        // Below API 28, the cutout height from getHuaweiNotchHeight is added to the longer side.
        // On other devices that call returns 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (width > height) {
                width += NotchScreenUtil.getHuaweiNotchHeight(context);
            } else {
                height += NotchScreenUtil.getHuaweiNotchHeight(context);
            }
        }
        // Swaps without a temporary so that height is always the longer side. For example, width
        // 2340 and height 1080 become width 1080 and height 2340.
        if (height < width) {
            height = height + width;
            width = height - width;
            height = height - width;
        }
        aspectRatio = (height * 1.f / width);
        // The smaller ratio keeps the whole grid on screen. For 1080 by 2340, scale is min(1.219,
        // 1.0) = 1.0.
        scale = Math.min(height * 1.f / 1920.0F, width * 1.f / 1080.0F);
        // 基于基础单元格计算得出

        scaledWidth = (int) (1080.0F * scale);
        scaledHeight = (int) (1920.0F * scale);

        // Subtraction binds before the shift, so this halves the spare rows: (2340 - 1920) >> 1 =
        // 210 in the example.
        marginTB = (int) ((height + 0.5f) / scale) - 1920 >> 1;
        L.i("marginTBUint " + marginTB);
    }

}
