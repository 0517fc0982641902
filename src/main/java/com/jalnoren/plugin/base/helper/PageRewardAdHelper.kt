/*
 * Tracks whether reward-slot ads need refreshing, and posts ItemRefreshStateEvent on the bus only
 * while that flag is set. reloadRewardAD posts from an appScope coroutine and then, unless
 * MemberPao reports ads removed, calls AdPao.isRewardLoaded. notifyItemRefreshState posts directly
 * on the calling thread. Neither method clears needReloadReward, so callers own resetting it.
 */
package com.jalnoren.plugin.base.helper

import com.jalnoren.plugin.base.utils.event.ItemRefreshStateEvent
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.appScope

import kotlinx.coroutines.launch

class PageRewardAdHelper {
    var needReloadReward = false // 用于标记奖励位置的广告是否需要刷新
    fun reloadRewardAD() {
        appScope.launch {
            if (needReloadReward) {
                KidsEventBus.post(ItemRefreshStateEvent())
                // 如果已去广，则不用加载奖励广告
                if (MemberPao.isAdRemoved()) {
                    return@launch
                }
                AdPao.isRewardLoaded()
            }
        }
    }

    fun notifyItemRefreshState() {
        if (needReloadReward) {
            KidsEventBus.post(ItemRefreshStateEvent())
        }
    }
}
