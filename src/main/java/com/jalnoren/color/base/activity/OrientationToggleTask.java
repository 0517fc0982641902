/*
 * Task that enables the page's orientation listener when the device can detect orientation, and
 * otherwise disables it and drops the reference.
 */
package com.jalnoren.color.base.activity;

import com.jalnoren.color.utils.KidsSimpleTask;

class OrientationToggleTask extends KidsSimpleTask {
    public final BaseActivity activity;

    public OrientationToggleTask(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRun() {
        // Needs orientationListener set when the task runs; the result is kept on the page.
        activity.orientationDetectable = activity.orientationListener.canDetectOrientation();
        if (activity.orientationDetectable) {
            activity.orientationListener.enable();
        } else {
            activity.orientationListener.disable();
            activity.orientationListener = null;
        }
    }
}
