/*
 * Runs when the delay timer fires and hands the counting work to the single-thread executor tagged
 * PACKAGE_AND_BATCH_URL. It carries its delay in seconds so the report can label the elapsed time.
 */
package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.utils.thread.KidsRunnable;
import com.jalnoren.color.utils.thread.KidsThreadUtil;

/**
 * Describe：延时任务，切到单线程执行上报
 */
class ThemeImageSharjahPoint$1 extends KidsRunnable {

    public ThemeImageSharjahPoint$1(String name, int delaySeconds) {
        super(name);
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final void run() {
        KidsThreadUtil.executeInSingle(KidsThreadUtil.SingleTag.PACKAGE_AND_BATCH_URL, new ThemeImageSharjahPoint$1$1(this));
    }

    public final int delaySeconds;

}
