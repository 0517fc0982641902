package com.jalnoren.plugin.aiolos;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.utils.MetaDataManager;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * Aiolos analytics plugin (/Plugin_Aiolos/Aiolos): switched on once the user agreed to the
 * permissions, then reports each page shown and hands Aiolos the pages' starts and stops.
 */
@Route(path = "/Plugin_Aiolos/Aiolos")
public class AiolosProvider implements IARouteActivityLifecycle {

    @Override
    public void init(Context context) {
    }

    @Override
    public void permissionAgreeInit() {
        AiolosConfig.enabled = true;
        // The Aiolos module (analysis_aiolos) with the app's key and ids; its device init follows.
        com.ralbetec.jalnoren.analysis.aiolos.AiolosConfig.init()
                .setAppKey(MetaDataManager.getDefault().getString("and_aiolos_appkey", ""))
                .setChannel(ProjectHelper.getChCode())
                .setProjectId(String.valueOf(ProjectHelper.getProjectID()))
                .setProductId(String.valueOf(ProjectHelper.getBusinessProductID()));
        com.ralbetec.jalnoren.analysis.aiolos.AiolosConfig.initAiolos(ProjectHelper.getBusinessXxteaKey(), true);
    }

    /** Aiolos takes the lifecycle from the app: each started and stopped page (the last stop sends the events). */
    @Override
    public void onActivityStarted(Activity activity) {
        if (AiolosConfig.enabled) {
            AiolosHelper.onStart(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (AiolosConfig.enabled) {
            AiolosHelper.onStop(activity.getClass().getName());
        }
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
