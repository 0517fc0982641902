/*
 * Sets up the "analysis_sharjah" analytics module once, after privacy consent, and only in the
 * main process. init and release hand off to ProviderHooks. permissionAgreeInit builds the module
 * config and runs initModule on a background executor. hasInit becomes true only after that call
 * returns without an exception, and isEnableAnalysis reports it.
 */
package com.jalnoren.analytics.sharjah;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import app.routing.ProviderHooks;

@Route(path = "/Plugin_Sharjah/Sharjah")
public class PluginSharjah implements IARouteBaseProvider {

    /**
     * Shared by all instances. It stays false if initModule throws, so a later permissionAgreeInit
     * call tries the setup again.
     */
    private static boolean hasInit = false;

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    /**
     * 同意隐私协议后，后期初始化
     */
    @Override
    public void permissionAgreeInit() {

        // Secondary processes return here, so the module is only set up in the main process.
        if (!BBHelper.isMainProcess()) {
            return;
        }

        if (hasInit) return;

        final AnalysisModuleInfo analysisModuleInfo = new AnalysisModuleInfo();
        analysisModuleInfo.setModuleName("analysis_sharjah");
        final SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean = new SharjahAnalysisModuleConfigBuildBean();
        // 30 * 60 * 1000 = 1,800,000 ms between uploads.
        sharjahAnalysisModuleConfigBuildBean.setSchedulerTime(30 * 60 * 1000L); // 30分钟上送一次
        sharjahAnalysisModuleConfigBuildBean.setChannel(ProjectHelper.getChCode());
        // The debug flag follows the app's test mode.
        sharjahAnalysisModuleConfigBuildBean.setDebug(KidsAppUtil.isAppTestMode());
        sharjahAnalysisModuleConfigBuildBean.setOpenDevelopmentHistoryAnalytics(false);
        sharjahAnalysisModuleConfigBuildBean.setPageViewsMonitor(false);
        sharjahAnalysisModuleConfigBuildBean.setAbroad(true);
        analysisModuleInfo.setConfigBuildBean(sharjahAnalysisModuleConfigBuildBean);

        // initModule runs off the caller's thread, so this method returns before setup has
        // finished.
        KidsThreadUtil.executeSharjah(() -> {
            try {
                BBAnalysis.getInstance().initModule(analysisModuleInfo);
                // The flag is set only after initModule succeeds; the catch below leaves it false.
                hasInit = true;
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        });

    }

    /**
     * Returns false until the background setup completes, even right after permissionAgreeInit has
     * returned.
     */
    public static boolean isEnableAnalysis() {
        return hasInit;
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }
}
