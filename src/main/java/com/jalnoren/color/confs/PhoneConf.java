/*
 * Measures the device's real screen pixels and adds a notch size on releases before Android P. It
 * stores the result in portrait order, so height is the longer side. marginTB is the extra height
 * left over when a 1080 by 1920 design is scaled to fit the screen, halved for top and bottom.
 */
package com.jalnoren.color.confs;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.color.utils.NotchScreenUtil;
import com.ralbetec.android.base.util.L;

/**
 * 手机屏幕等配置
 */

public class PhoneConf {

    public int width;
    public int height;
    public final int marginTB;

    public PhoneConf(Context context) {
        //根据设备的真实像素设置宽高
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);

        height = metrics.heightPixels;
        width = metrics.widthPixels;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The notch size is added to the longer side, whichever orientation the display
            // reports.
            if (width > height) {
                width = NotchScreenUtil.getHuaweiNotchSize(context) + width;
            } else {
                height = NotchScreenUtil.getHuaweiNotchSize(context) + height;
            }
        }

        //强制竖屏时 使用 宽>高时 把它们的值调换
        int oldHeight = height;
        int oldWidth = width;
        if (oldHeight < oldWidth) {
            height = oldWidth;
            width = oldHeight;
        }

        L.log( (height ) + "===========2");
        L.log("设备宽 = " + width + " = "+ height);

        //以多出来的UI内容为上下边距
        float uiWidth = 1920 * 1.0f;
        float uiHeight = 1080 * 1.0f;
        // Scale is the smaller of height/1920 and width/1080. Example: 1080 by 2340 gives
        // min(1.21875, 1.0) = 1.0, so 2340 - 1920 = 420 extra pixels and a marginTB of 210; a 1080
        // by 1920 screen gives 0.
        int addByHeight = (int) ((height + 0.5f) / Math.min(height * 1.0f / uiWidth, width * 1.0f / uiHeight)) - 1920;
        marginTB = addByHeight >> 1;//除以2 分到上下
        L.print("marginTBUint " + marginTB);
    }
}
