package com.jalnoren.plugin.aiolos;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.utils.MetaDataManager;
import com.jalnoren.world.business.base.module.analysis.IAiolos;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * Aiolos analytics plugin (/Plugin_Aiolos/Aiolos): switched on once the user agreed to the
 * permissions, then reports each page shown and hands Aiolos the pages' starts and stops. It is also the world
 * base's IAiolos (AiolosPao): its events and open ID go to AiolosHelper.
 */
@Route(path = "/Plugin_Aiolos/Aiolos")
public class AiolosProvider implements IARouteActivityLifecycle, IAiolos {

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

    @Override
    public void setOpenID(String openID) {
        AiolosHelper.setOpenID(openID);
    }

    @Override
    public String getOpenID() {
        return AiolosHelper.getOpenID();
    }

    @Override
    public void startEvent(String eventId, String tag, String msg) {
        AiolosHelper.startEvent(eventId, tag, msg);
    }

    @Override
    public void endEvent(String eventId, String tag, String msg) {
        AiolosHelper.endEvent(eventId, tag, msg);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        AiolosHelper.recordEvent(eventId, tag, msg);
    }

    @Override
    public void exit(IEasyExitCallBack callback) {
        AiolosHelper.onExit(callback);
    }

    @Override
    public void startEvent(String eventId, String tag) {
        AiolosHelper.startEvent(eventId, tag);
    }

    @Override
    public void endEvent(String eventId, String tag) {
        AiolosHelper.endEvent(eventId, tag);
    }

    @Override
    public void recordEvent(String eventId, String tag) {
        AiolosHelper.recordEvent(eventId, tag);
    }

    @Override
    public void startEvent(String eventId) {
        AiolosHelper.startEvent(eventId);
    }

    @Override
    public void endEvent(String eventId) {
        AiolosHelper.endEvent(eventId);
    }

    @Override
    public void recordEvent(String eventId) {
        AiolosHelper.recordEvent(eventId);
    }
}
