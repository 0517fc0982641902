/*
 * Background step of BaseActivity.checkRotation: for a live activity it reads the display rotation
 * and, when that differs from the stored one or none is stored yet (-1), saves it, remeasures the
 * notch height into the activity, and posts a NotchUpdateTask to the main thread only if that
 * height is positive.
 */
package com.jalnoren.world.business.base.ui.activity;

import com.jalnoren.world.business.base.util.KidsSimpleTask;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil;

/**
 * 检查屏幕旋转并更新刘海屏高度
 */
class BaseActivity$3 extends KidsSimpleTask {
    public final BaseActivity activity;

    public BaseActivity$3(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRun() {
        BaseActivity baseActivity = this.activity;
        if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            int rotation = baseActivity.getWindowManager().getDefaultDisplay().getRotation();
            int currentOrientation = baseActivity.currentOrientation;
            if (currentOrientation == -1 || rotation != currentOrientation) {
                KidsLogTag.AppState.d("【屏幕旋转】发生旋转");
                baseActivity.currentOrientation = rotation;
                // A zero height is stored as well, so onAttachedToWindow's "not measured" check
                // stays true.
                if ((baseActivity.notchHeight = NotchScreenUtil.getNotchHeight(baseActivity)) > 0) {
                    KidsThreadUtil.runOnMainThread(new NotchUpdateTask(this));
                }
            }
        }
    }
}
