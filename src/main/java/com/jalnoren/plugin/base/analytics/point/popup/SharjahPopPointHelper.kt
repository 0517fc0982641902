/*
 * Builds SharjahPopPoint instances for specific popups and presets identifying fields such as
 * ConfigID, Name, APPID and ident. The points are returned unsent, so the caller can add more
 * fields and then call a track method. Game fields come from a BaseGameInfo's gameAndVideoBean or
 * from a GameUpdateBean, and they are skipped when those objects are null.
 */
package com.jalnoren.plugin.base.analytics.point.popup

import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.gamecore.bean.BaseGameInfo
import com.jalnoren.plugin.base.gamecore.bean.GameUpdateBean
import com.jalnoren.plugin.base.globalconfig.QuitRemainConfig
import unnamed.PopupKeys

/**
 * 弹窗相关的统计的帮助类
 *
 */
@Suppress("SpellCheckingInspection")
object SharjahPopPointHelper {

    fun createPopPoint(popType: Int, configId: String?, name: String?): SharjahPopPoint {
        // Codes 1, 4 and 7 map to fixed window names. Any other code asks PopupKeys.nameOf for a
        // name, with 未知 as the fallback argument.
        val popPoint = when (popType) {
            1 -> {
                SharjahPopPoint("家长中心插屏弹窗")
            }

            4 -> {
                SharjahPopPoint("主页插屏弹窗")
            }

            7 -> {
                SharjahPopPoint("游戏视频返回弹窗")
            }

            else -> {
                SharjahPopPoint(PopupKeys.nameOf(popType, "未知"))
            }
        }
        // ConfigID and Name are passed on even when they are null.
        popPoint.putParam2(configId, "ConfigID")
        popPoint.putParam2(name, "Name")
        return popPoint
    }

    /**
     * 新品推荐弹窗的弹窗统计信息
     */
    fun createNewProductPoint(baseGameInfo: BaseGameInfo?): SharjahPopPoint {
        val newPopConfigBeanList = ConfigInitHelper.getInstance().newPopConfigBeanList
        // Only the first entry of the new-product config list supplies ConfigID; an empty list
        // gives an empty string.
        val configId = if (newPopConfigBeanList.isEmpty()) {
            ""
        } else {
            newPopConfigBeanList[0].configID
        }
        val popPoint = SharjahPopPoint("新品推荐弹窗")
        popPoint.putParam2(configId, "ConfigID")
        // APPID and ident are added only when both baseGameInfo and its gameAndVideoBean are
        // non-null.
        if (baseGameInfo != null) {
            val gameAndVideoBean = baseGameInfo.gameAndVideoBean
            if (gameAndVideoBean != null) {
                popPoint.putParam2(gameAndVideoBean.id, "APPID")
                popPoint.putParam2(gameAndVideoBean.ident, "ident")
            }
        }
        return popPoint
    }

    /**
     * 激励广告页面的弹框点击的统计
     */
    fun createRewardAdPoint(packageID: String?): SharjahPopPoint {
        val popPoint = SharjahPopPoint("激励广告页面")
        popPoint.putParam2(packageID, "PackageID")
        // Source is always the fixed sub-package game page label, whatever the caller passes.
        popPoint.putParam2("子包游戏页", "Source")
        return popPoint
    }

    /**
     * 创建退出挽留弹窗的统计的弹窗的基本信息
     */
    fun createQuitRemainPoint(
        baseGameInfo: BaseGameInfo?,
        config: QuitRemainConfig
    ): SharjahPopPoint {
        val popPoint = SharjahPopPoint("退出挽留弹窗")
        popPoint.putParam2(config.configID, "ConfigID")
        popPoint.putParam2(config.title, "Name")
        if (baseGameInfo != null) {
            baseGameInfo.gameAndVideoBean?.let { gameAndVideoBean ->
                popPoint.putParam2(gameAndVideoBean.id, "APPID")
                popPoint.putParam2(gameAndVideoBean.ident, "ident")
            }
        }
        return popPoint
    }

    /**
     * 创建子包更新弹窗的所包含的基本信息
     */
    fun createSubPackageUpdatePoint(gameUpdateBean: GameUpdateBean?): SharjahPopPoint {
        val popPoint = SharjahPopPoint("子包更新弹窗")
        // Without an update bean, the point carries only its window name.
        if (gameUpdateBean != null) {
            popPoint.putParam2(gameUpdateBean.id, "APPID")
            popPoint.putParam2(gameUpdateBean.ident, "ident")
        }
        return popPoint
    }
}
