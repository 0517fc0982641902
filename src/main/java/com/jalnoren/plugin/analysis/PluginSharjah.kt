/*
 * A routed plugin that starts the analysis module once permissions are agreed, but only in the
 * main app process. It builds the module config on the calling thread, then queues initModule on
 * the IPC single-thread executor, where any exception is reported and not rethrown.
 */
package com.jalnoren.plugin.analysis

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.analysis.BBAnalysis
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.network.util.ProjectHelper

/**
 * Desp: 沙迦组件初始化
 */
@Route(path = "/Plugin_Sharjah/Sharjah")
class PluginSharjah : IPlugin {

    override fun permissionAgreedInit() {
        //初始化沙迦组件
        if (BBHelper.isAppMaiProcess()) {
            val moduleInfo = AnalysisModuleInfo().apply {
                moduleName = "analysis_sharjah"
                configBuildBean = SharjahAnalysisModuleConfigBuildBean().apply {
                    // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
                    schedulerTime = 30 * 60 * 1000L
                    channel = ProjectHelper.getChCode()
                    setDebug(KidsUtil.isDebug)
                    isOpenDevelopmentHistoryAnalytics = false
                    isPageViewsMonitor = false
                    isAbroad = true
                }
            }
            // Running on the IPC single-thread queue keeps this initialization serialized with
            // other work on the same tag.
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC) {
                initModule(moduleInfo)
            }
        }
    }

    /**
     * 初始化沙迦组件
     */
    private fun initModule(moduleInfo: AnalysisModuleInfo) {
        // Catching here keeps a failed initialization from escaping the executor thread.
        try {
            BBAnalysis.getInstance().initModule(moduleInfo)
            KidsLog.logInfo(KidsLogTag.Analysis, "沙迦初始化成功")
        } catch (e: Exception) {
            KidsLog.reportThrowable(e, false)
        }
    }

}
