/*
 * Locks an activity's orientation and initializes AutoLayoutScale with a 1920 by 1080 design size
 * turned to match the current configuration. get() hands out one lazily created shared instance.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.taldavex.magina.autolayout.AutoLayoutScale;

public class AutoLayoutBuilder {

    private static volatile AutoLayoutBuilder instance;

    public static AutoLayoutBuilder get() {
        if (instance == null) {
            synchronized (AutoLayoutBuilder.class) {
                if (instance == null) {
                    instance = new AutoLayoutBuilder();
                }
            }
        }
        return instance;
    }

    private AutoLayoutBuilder() {
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void setUp(Activity activity, boolean useSystemOrientation, boolean isLandscape) {
        // On API 26 (Android O), the method returns before requesting an orientation, so neither
        // the orientation nor AutoLayoutScale is set up there.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        // useSystemOrientation takes priority over isLandscape. With it off and isLandscape false,
        // the activity still gets sensor landscape, not portrait.
        if (useSystemOrientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (isLandscape) {
            //横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //随传感器横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The orientation is read from the current resources configuration after the request
        // above. Landscape gives width 1920 and height 1080; anything else gives the reverse.
        int width = isOrientationLandscape(activity) ? 1920 : 1080;
        int height = isOrientationLandscape(activity) ? 1080 : 1920;
        AutoLayoutScale.Orientation orientation = isOrientationLandscape(activity) ? AutoLayoutScale.Orientation.LANDSCAPE : AutoLayoutScale.Orientation.PORTRAIT;
        // The height is passed first and the width second.
        AutoLayoutScale.init(height, width, orientation);
    }

    /**
     * 判断横竖屏
     *
     * @param context 上下文
     * @return true-横屏 false-竖屏
     */
    public boolean isOrientationLandscape(Activity context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
