/*
 * Decides whether the gift entry is shown by running three checks in order: SDK mode, the host's
 * skip-gift flag and VIP status. The first check that fails writes a release log line and returns
 * false.
 */
package com.ralbetec.jalnoren.color.helper

import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlin.jvm.JvmStatic

/**
 * 涂色互动的 礼包入口 - 逻辑控制
 *
 * "礼包"入口显示逻辑(礼包中心)
 * 1. 只有sdk模式下才显示
 * 2. 没有设置跳过礼包时才显示
 * 3. vip标识：不是vip情况下才显示
 */
object GraftPaintDataHelper {

    /**
     * 是否显示礼包入口
     */
    @JvmStatic
    fun shouldShowGiftEntry(): Boolean {
        // 1. 非sdk模式，不显示
        if (!GraftColoringPao.isNotPrincessApp()) {
            KidsLogUtil.logRelease("【礼包】非sdk模式，不显示")
            return false
        }
        // The host's skip-gift setting (SKIP_GIFT, set by ColoringGraftManager.initProduct) hides the entry.
        val hasSkip: Boolean = AppGlobal.getValue(AppGlobal.Keys.SKIP_GIFT) ?: false
        // 2. 设置了跳过礼包，不显示
        if (hasSkip) {
            KidsLogUtil.logRelease("【礼包】跳过礼包")
            return false
        }
        // 3. 是vip，不显示
        if (BBGraftManager.getInstance().isVip) {
            KidsLogUtil.logRelease("【礼包】已经是vip，不显示")
            return false
        }
        // Reached only when SDK mode is on, the skip flag is false or unset, and the user is not
        // VIP.
        KidsLogUtil.logRelease("【礼包】非vip，显示")
        return true
    }

}
