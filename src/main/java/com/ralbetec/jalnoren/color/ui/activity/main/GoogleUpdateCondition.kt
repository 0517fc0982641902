package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.plugins.interfaces.IJalnorenUpdate
import com.ralbetec.jalnoren.color.ui.popup.PopupChainKt

/**
 * Google 更新弹窗的条件：有网络且存在可用更新。
 */
internal suspend fun googleUpdateCondition(): PopupChainKt.ConditionResult =
    PopupChainKt.ConditionResult(
        KidsNetUtil.isConnected() && (ARouteModuleManager.getInstance()
            .getProvider("/Color_GoogleUpdate/GoogleUpdate") != null &&
                (ARouteModuleManager.getInstance()
                    .getProvider("/Color_GoogleUpdate/GoogleUpdate") as IJalnorenUpdate).isUpdate())
    )
