package com.jalnoren.world.business.base.ui.activity;

import com.jalnoren.world.component.util.base.KidsIdleHandlerUtil;

/**
 * The activity's idle task, queued again at each resume:
 * once the main thread is idle the immersive flags are applied again, as the bars may have come
 * back while the activity was away.
 */
class HideSystemUiTask implements KidsIdleHandlerUtil.KidsUiTask {
    private final BaseActivity activity;

    HideSystemUiTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.hideSystemUi();
        }
    }
}
