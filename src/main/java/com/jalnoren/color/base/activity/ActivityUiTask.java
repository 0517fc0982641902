package com.jalnoren.color.base.activity;

import com.jalnoren.color.utils.KidsUIManager;

import unnamed.HostCall;

/**
 * The page's UI task: BaseActivity makes one on the
 * first resume, posts it (DelayedRemoveTask, selector 18) to join KidsUIManager.tasks while the page
 * shows, and takes it out on pause and stop.
 */
public class ActivityUiTask implements KidsUIManager.KidsUiTask, HostCall {
    public final BaseActivity activity;

    public ActivityUiTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }

    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        if (which == 18 && !activity.isFinishing() && !KidsUIManager.tasks.contains(this)) {
            KidsUIManager.tasks.add(this);
        }
        return null;
    }
}
