package com.jalnoren.plugin.aiolos;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;

/**
 * Aiolos analytics plugin (/Plugin_Aiolos/Aiolos): switched on once the user agreed to the
 * permissions, then reports each page shown.
 */
@Route(path = "/Plugin_Aiolos/Aiolos")
public class AiolosProvider implements IARouteActivityLifecycle {

    @Override
    public void init(Context context) {
    }

    @Override
    public void permissionAgreeInit() {
        AiolosConfig.enabled = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!AiolosConfig.enabled) {
            return;
        }
        try {
            AiolosHelper.viewActivating(activity.getClass().getSimpleName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
