package com.jalnoren.plugin.base;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugin.base.config.ConfigInitHelper;
import com.jalnoren.plugin.base.gamecore.download.GameDownloadUtil;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.utils.once.Once;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import unnamed.ConfigInitTask;

/**
 * 基础插件相关
 */
@Route(path = "/Base/Base")
@Keep
public class PluginBase implements IPluginActivityLifecycle {

    public static void initAfterPermission() {
        runAfterPermission();
    }

    //权限同意之后需要做的处理
    private static void runAfterPermission() {
        //world数据初始化，正在初始化或已初始化时跳过
        WorldDataManager manager = WorldDataManager.getInstance();
        // initializing is cleared even if init throws, so a later call tries again. initialized is
        // not set here.
        if (!manager.initializing && !manager.initialized) {
            manager.initializing = true;
            try {
                manager.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.initializing = false;
        }
        //config相关
        ConfigInitHelper.getInstance().init();
        // Both resource directories are ensured after config init, on every call.
        GameDownloadUtil.ensureNoMediaDir("game_resource/");
        GameDownloadUtil.ensureNoMediaDir("game_resource_data/");
    }

    @Override
    public void init(Context application) {
        if (BBHelper.isAppMaiProcess()) {
            //只在主进程处理
            Once.markDone("common_app_start_time", false);
        }
    }

    @Override
    public void permissionAgreedInit() {
        if (BBHelper.isAppMaiProcess()) {
            // Config init runs on the thread pool, and only in the main process. The string labels
            // the task.
            KidsThreadUtil.executeOnPool(new ConfigInitTask(15), "PluginBase#ConfigInit");
        }
    }
}
