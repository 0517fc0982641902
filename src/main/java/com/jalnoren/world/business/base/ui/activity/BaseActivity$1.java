/*
 * Sensor listener that asks its BaseActivity to recheck display rotation when the physical angle
 * moves more than a quarter turn from the angle of the last stored rotation.
 */
package com.jalnoren.world.business.base.ui.activity;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.jalnoren.world.component.util.base.log.KidsLogTag;

/**
 *
 *  技术作用: 屏幕旋转监听
 */
class BaseActivity$1 extends OrientationEventListener {


    public final BaseActivity activity;

    public BaseActivity$1(BaseActivity activity, Context ctx) {
        super(ctx, SensorManager.SENSOR_DELAY_NORMAL);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN is reported when the device lies flat.
        if (orientation != ORIENTATION_UNKNOWN){
            BaseActivity baseActivity = this.activity;
            int curOrientation = 360 - baseActivity.currentOrientation * 90;
            int diff = Math.abs(curOrientation - orientation);
            // Rotation 0 gives 360: a reading of 200 (diff 160) triggers, while a reading of 10
            // (diff 350, which is near 0) does not; the stored -1 gives 450, so every reading
            // triggers.
            if (diff > 90 && (baseActivity.currentOrientation < 0 || diff < 270)) {
                KidsLogTag.AppState.d("【屏幕旋转】触发监听：orientation=%s curOrientation=%s", orientation, curOrientation);
                baseActivity.checkRotation();
            }
        }
    }

}
