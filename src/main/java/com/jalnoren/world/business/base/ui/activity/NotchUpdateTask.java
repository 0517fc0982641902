package com.jalnoren.world.business.base.ui.activity;

/**
 * Runs on the main thread once BaseActivity$3 has measured a notch after a rotation: the activity's
 * notch listeners hear of the new height (the notch is at the top of the rotated screen).
 */
class NotchUpdateTask implements Runnable {
    private final BaseActivity$3 check;

    NotchUpdateTask(BaseActivity$3 check) {
        this.check = check;
    }

    @Override
    public void run() {
        BaseActivity activity = check.activity;
        activity.notifyNotchUpdate(activity.notchHeight, 0, 0, 0);
    }
}
