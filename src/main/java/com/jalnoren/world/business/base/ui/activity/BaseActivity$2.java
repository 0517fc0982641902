/*
 * Task that records whether the activity's orientation listener can detect orientation, then
 * either enables it, or disables it and clears the field so later code treats orientation tracking
 * as off.
 */
package com.jalnoren.world.business.base.ui.activity;

import android.view.OrientationEventListener;

import com.jalnoren.world.business.base.util.KidsSimpleTask;

/**
 * 根据是否可检测方向，启用或释放屏幕方向监听
 */
class BaseActivity$2 extends KidsSimpleTask {
    public final BaseActivity activity;

    public BaseActivity$2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRun() {
        BaseActivity baseActivity = this.activity;
        boolean detectable = baseActivity.orientationDetectable = baseActivity.orientationListener.canDetectOrientation();
        OrientationEventListener listener = baseActivity.orientationListener;
        if (detectable) {
            listener.enable();
            return;
        }
        listener.disable();
        baseActivity.orientationListener = null;
    }
}
