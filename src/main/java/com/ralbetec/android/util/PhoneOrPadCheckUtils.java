/*
 * Decides whether the UI should use a tablet layout, through a single shared instance whose
 * showViewType can force phone mode or pad mode. In automatic mode, isNewPad requires the
 * configuration to report a large screen size class and the computed diagonal to be at least 7
 * inches. Both checks read the context from BBModuleManager.getContext(), which must be available
 * before isPad is called.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralbetec.android.base.BBModuleManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PhoneOrPadCheckUtils {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private volatile static PhoneOrPadCheckUtils phoneOrPadCheckUtils = new PhoneOrPadCheckUtils();

    /**
     * Starts at 0, which equals TYPE_AUTO_CHANGE_MODE, so the automatic check runs until
     * setShowViewType is called.
     */
    private int showViewType;

    public static PhoneOrPadCheckUtils getInstance() {
        return phoneOrPadCheckUtils;
    }

    public int getShowViewType() {
        return showViewType;
    }

    public boolean isNewPad() {
        //判断 为手机模式看
        if (getShowViewType() == DeviceViewTypeMode.TYPE_PHONE_MODE) {
            return false;
        } else if (getShowViewType() == DeviceViewTypeMode.TYPE_PAD_MODE) {//判断 为pad模式看
            return true;
        } else {
            // Any value other than 1 or 2, including 0, reaches here and needs both the
            // screen-layout test and the inch test to pass.
            return isTabletDevice(BBModuleManager.getContext()) && isPadScreenSize();
        }
    }

    public void setShowViewType(int showViewType) {
        this.showViewType = showViewType;
    }

    public static class DeviceViewTypeMode {
        public static final int TYPE_AUTO_CHANGE_MODE = 0;
        public static final int TYPE_PHONE_MODE = 1;
        public static final int TYPE_PAD_MODE = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface ViewType {

        }
    }

    /**
     * 判断当前设备是pad，还是phone
     */
    public static boolean isPad() {
        return getInstance().isNewPad();
    }


    /**
     * 用计算方式判断当前设备是pad,还是phone，结合{@link #isTabletDevice(Context)}联合判断更为精准
     */
    public static boolean isPadScreenSize() {
        double screenInches = 0;
        // On API 30 and higher this reads the current window bounds, which can be smaller than the
        // physical display in multi-window mode.
        WindowManager windowManager = (WindowManager) BBModuleManager.getContext().getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            if (windowManager.getCurrentWindowMetrics() == null) {
                return false;
            }
            Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
            if (rect == null) {
                return false;
            }
            Configuration config = BBModuleManager.getContext().getResources().getConfiguration();
            // Pixels divided by densityDpi gives inches for each side; for 1600 by 2560 at 320 dpi
            // that is 5 and 8, so the diagonal is about 9.43.
            double x = Math.pow((double) rect.width() / config.densityDpi, 2);
            double y = Math.pow((double) rect.height() / config.densityDpi, 2);
            screenInches = Math.sqrt(x + y);// 屏幕尺寸
        } else {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();//创建了一个DisplayMetrics对象
            display.getMetrics(dm);
            // Uses the separate physical x and y dpi values; for 1080 by 2340 at 440 dpi the sides
            // are about 2.45 and 5.32 inches, so the diagonal is about 5.86 and the device counts
            // as a phone.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            screenInches = Math.sqrt(x + y);// 屏幕尺寸
        }

        if (screenInches >= 7.0) {
            //平板设备
            return true;
        } else {
            //手机设备
            return false;
        }
    }

    /**
     * 通过系统api判断是否是pad设备
     */
    public static boolean isTabletDevice(Context cx) {
        // The masked value is 3 for SCREENLAYOUT_SIZE_LARGE and 4 for XLARGE, so only those size
        // classes count as a tablet.
        return (cx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }
}
