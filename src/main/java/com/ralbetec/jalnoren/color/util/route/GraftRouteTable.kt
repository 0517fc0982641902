/*
 * Registers the graft module's reward-video result route and turns each result into in-app events.
 * rewardResult reads the reward flag and logs it. It then hands an AdEvent marked Close and Reward
 * to KidsRxBus and posts that the popup has ended.
 */
package com.ralbetec.jalnoren.color.util.route

import android.util.Log
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.ralbetec.jalnoren.base.route.BBRoute
import com.ralbetec.jalnoren.base.route.BBRouteRequest
import com.ralbetec.jalnoren.base.route.BBRouteResponse

object GraftRouteTable {
    const val CLASSIFY = "graft"

    fun init() {
        // RouteHelper.init calls this; until it runs, no action is bound to graft/rewardResult.
        BBRoute.addAction(CLASSIFY, "rewardResult", this::rewardResult)
    }

    /**
     * 奖励激励视频结果
     */
    fun rewardResult(request: BBRouteRequest): BBRouteResponse {
        // A missing data parameter reads as false, meaning no reward.
        val isReward = request.getBooleanParam("data", false)
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.Graft,
            "rewardResult = %s",
            isReward
        )

        //发送激励广告关闭的事件
        KidsRxBus.register(
            AdEvent().apply {
                action = AdEvent.Action.Close
                type = AdEvent.Type.Reward
                this.isReward = isReward
            }
        )

        //通知弹框状态已结束
        KidsRxBus.post(KidsEvent.POPUP_STATE, false)

        // Success is returned whatever the reward flag was.
        return BBRoute.getRequestSuccess()
    }
}
