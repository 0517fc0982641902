/*
 * Sensor listener that asks its BaseActivity to re-check the display rotation once the device has
 * turned far enough from the rotation last stored.
 */
package com.jalnoren.color.base.activity;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;

class OrientationChangeListener extends OrientationEventListener {

    /**
     * 要适配的activity
     */
    public final BaseActivity activity;

    /**
     * 初始化监听器
     *
     * @param activity 页面activity
     * @param context 上下文
     */
    public OrientationChangeListener(BaseActivity activity, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int rotation) {
        if (rotation != ORIENTATION_UNKNOWN) {
            boolean orientationChanged;
            // Quarter turns map to degrees as 360 - r*90 (0 gives 360, 1 gives 270). A change
            // needs a gap over 90 and, unless r is -1, under 270 so readings near 0 match 360.
            // E.g. r 0 with 200 gives 160 and fires; with 30 it gives 330 and does not. While r is
            // -1 the base is 450, so every reading fires.
            int curOrientation = 360 - activity.rotation * 90;
            int diff = Math.abs(curOrientation - rotation);
            orientationChanged = diff > 90 && (activity.rotation < 0 || diff < 270);
            if (orientationChanged) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "【屏幕旋转】触发监听：orientation=%s curOrientation=%s", rotation, curOrientation);
                activity.checkScreenRotation();
            }
        }
    }
}
