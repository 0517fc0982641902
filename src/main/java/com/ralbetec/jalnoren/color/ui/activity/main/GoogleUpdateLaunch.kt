/*
 * Starts the update flow through the routed update provider, if one is registered, as a callable
 * with no result.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.plugins.interfaces.IJalnorenUpdate

/**
 * 启动 Google 更新流程：调用 [IJalnorenUpdate.launchJalnorenUpdate]。
 */
internal object GoogleUpdateLaunch : () -> Unit {
    override fun invoke() {
        // The provider is looked up once for the null check and again for the cast and call.
        // Nothing runs when it is absent.
        if (ARouteModuleManager.getInstance()
                .getProvider("/Color_GoogleUpdate/GoogleUpdate") != null
        ) {
            (ARouteModuleManager.getInstance()
                .getProvider("/Color_GoogleUpdate/GoogleUpdate") as IJalnorenUpdate).launchJalnorenUpdate()
        }
    }
}
