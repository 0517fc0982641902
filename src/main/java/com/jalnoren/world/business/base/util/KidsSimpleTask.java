/*
 * Adapts ThreadUtils.SimpleTask for work with no result. doInBackground times the subclass's
 * onRun, passes the start time to KidsThreadUtil.logElapsed and returns null, while onSuccess is
 * final and empty.
 */
package com.jalnoren.world.business.base.util;

import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.util.ThreadUtils;

public abstract class KidsSimpleTask extends ThreadUtils.SimpleTask<Object> {
    @Override
    public final Object doInBackground() {
        long startTime = KidsThreadUtil.currentTimeIfDebug();
        onRun();
        KidsThreadUtil.logElapsed(startTime, "");
        return null;
    }

    public abstract void onRun();

    @Override
    public final void onSuccess(Object result) {

    }
}
