/*
 * A routed base plugin that runs start-up work only in the app's main process. init marks a
 * start-time tag through the Once library. permissionAgreeInit queues ConfigInitTask on a thread
 * pool. runAfterPermission is reached from initAfterPermission and from every host call. It
 * initialises world data if needed, starts config initialisation and calls ensureNoMediaDir for
 * two game resource directories.
 */
package com.jalnoren.plugin.base;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.gamecore.download.GameDownloadUtil;
import com.jalnoren.gamecore.manager.WorldDataManager;
import jonathanfinerty.once.Once;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import unnamed.ConfigInitTask;
import unnamed.HostCall;

/**
 * 基础插件相关
 */
@Route(path = "/Base/Base")
@Keep
public class PluginBase implements IARouteActivityLifecycle, HostCall {

    public static void initAfterPermission() {
        runAfterPermission();
    }

    //权限同意之后需要做的处理
    private static void runAfterPermission() {
        //world数据初始化，正在初始化或已初始化时跳过
        WorldDataManager manager = WorldDataManager.getInstance();
        // A failure in initData is printed and does not stop the config and directory steps.
        if (!manager.hasInit()) {
            try {
                manager.initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //config相关
        ConfigInitHelper.getInstance().init();
        GameDownloadUtil.ensureNoMediaDir("game_resource/");
        GameDownloadUtil.ensureNoMediaDir("game_resource_data/");
    }

    @Override
    public void init(Context application) {
        if (BBHelper.isAppMaiProcess()) {
            //只在主进程处理
            Once.markDone("common_app_start_time");
        }
    }

    @Override
    public void permissionAgreeInit() {
        if (BBHelper.isAppMaiProcess()) {
            KidsThreadUtil.executeOnPool(new ConfigInitTask(this, 15), "PluginBase#ConfigInit");
        }
    }

    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // which and args are ignored; every host call runs the same work and returns null.
        runAfterPermission();
        return null;
    }
}
