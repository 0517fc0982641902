/*
 * Decides whether the rating popup runs in the chain and builds it. The device must be online, and
 * the stored launch count must reach the configured threshold. The popup must not be recorded as
 * shown, unless a stored flag read only in debug mode overrides that.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.color.utils.sp.spContext
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.ui.popup.PopupChainKt
import com.ralbetec.jalnoren.color.ui.popup.RatePopup
import kotlinx.coroutines.withContext

/**
 * 评分弹窗：启动次数达到配置值且未展示过（或调试开关打开）时展示。
 */
class RatePopupBuilder(private val activity: ColorMainActivity) : PopupChainKt.XPopupBuilder() {
    override suspend fun condition(): PopupChainKt.ConditionResult {
        // This threshold comes from the develop config, and the stored launch count is compared
        // against it.
        val rateAppStartCount = ConfigInitHelper.getInstance().developConfig.showRateAppStartCount
        var isSatisfy = false
        if (KidsNetUtil.isConnected()) {
            // The launch count is only read when online, so being offline leaves isSatisfy false
            // whatever the other flags say.
            val netAppStartCount = withContext(spContext()) {
                KidsSpUtil.getValueByType(SpKey.AppStartCount, object : TypeToken<Int>() {}.type) as Int
            }
            if (netAppStartCount >= rateAppStartCount) {
                isSatisfy = true
            }
        }
        val isRateAppDialogShown = withContext(spContext()) {
            KidsSpUtil.getValueByType(SpKey.RatePopupShown, object : TypeToken<Boolean>() {}.type) as Boolean
        }
        // Outside debug mode the override stays false, so only the shown flag decides repeats.
        var isRateAppDialogShowTestDebug = false
        if (KidsAppUtil.isDebugMode) {
            isRateAppDialogShowTestDebug =
                KidsSpUtil.getValueBySuffix(SpKey.TestDebug, "") as Boolean
        }
        // For example, with a threshold of 5, a count of 6 and the popup already shown, the result
        // is false without the override and true with it.
        val condition = isSatisfy && (!isRateAppDialogShown || isRateAppDialogShowTestDebug)
        return PopupChainKt.ConditionResult(condition)
    }

    override fun createXPopup(conditionResult: PopupChainKt.ConditionResult): BaseXPopup {
        return RatePopup(activity)
    }
}
