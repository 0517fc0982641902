/*
 * Turns each IReport callback into an analytics point. onStart, onStop and flush each log a click
 * on the reward-ad-failure popup with a fixed operation label. setDebugMode logs an app-update
 * popup show. reportEvent builds a subscribe point from the state shared in
 * SharjahSubscribePoint's companion fields.
 */
package com.jalnoren.plugin.base.analytics

import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPoint
import com.jalnoren.plugin.base.analytics.point.subscribe.SharjahSubscribePoint
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.manager.AdRewardCaller
import com.jalnoren.world.business.base.module.analysis.IReport
import com.jalnoren.world.business.base.module.game.GamePao

internal class WorldReport : IReport {
    override fun onStart() {
        reportRewardAdFailure("展示")
    }

    override fun setDebugMode(isDebug: Boolean) {
        // The flag only chooses between the forced-upgrade and flexible-upgrade show labels.
        val operation = if (isDebug) {
            "强制升级弹窗-展示"
        } else {
            "灵活升级弹窗-展示"
        }
        SharjahPopPoint("应用更新弹窗")
            .trackShow(operation)
    }

    override fun onStop() {
        reportRewardAdFailure("点击关闭")
    }

    override fun reportEvent(event: String, param: String?) {
        val point = SharjahSubscribePoint.createBasePoint()
        val page = SharjahSubscribePoint.sourcePage
        val productName = SharjahSubscribePoint.productName
        val productType = SharjahSubscribePoint.productTag
        // A true payAvailable marks the order as a renewal, and false marks it as a first
        // purchase.
        val orderType = if (SharjahSubscribePoint.payAvailable) "续费" else "首次购买"
        // Operation joins five values with hyphens. For example, page A, product B, tag C, a
        // renewal and event pay give "A-B-C-续费-pay".
        point.putParam("$page-$productName-$productType-$orderType-$event","Operation")
        if(param !=null){
            // ErrorInfo is added only when param is non-null.
            point.putParam(param,"ErrorInfo")
        }
        point.reportAsync()
    }

    override fun flush() {
        reportRewardAdFailure("点击重试")
    }

    companion object {
        internal fun reportRewardAdFailure(operation: String) {
            val owner = GamePao.instance.lazyValue.value
            //  有游戏在运行中
            if (owner != null && owner.isStarted()) {
                val packageId = GamePao.getIdent()
                val realPackageId = WorldDataManager.getSavedPackageId(packageId).toString()
                SharjahPopPoint("激励广告失败弹窗")
                    .putParam2(realPackageId, "PackageID")
                    .putParam2("子包游戏页", "Source")
                    .trackClick(operation)
            } else {
                // Otherwise the world index from AdRewardCaller is used, and both branches send
                // the same Source value.
                val packageId = AdRewardCaller.getWorldIndex().toString()
                SharjahPopPoint("激励广告失败弹窗")
                    .putParam2(packageId, "PackageID")
                    .putParam2("子包游戏页", "Source")
                    .trackClick(operation)
            }
        }
    }

}
