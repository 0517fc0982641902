package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.scheme.SchemeLinkManager
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.jalnoren.color.ui.view.navigation.NavigationBarEnum
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.ConfigSwitchHelper
import unnamed.ConfigInitTask

/**
 * Reports the main-page entry analytics event and then starts background setup. The event carries
 * fixed source and push values, the first-level tab titles joined with slashes, with the Community
 * tab dropped when community is not visible (for example three remaining tabs give "A/B/C"), and
 * whether the sticker page is shown. Afterwards it reads KidsGlideImageLoader.sInitialized, which
 * forces that class to initialise, and runs ConfigInitTask(5) on the thread pool under the name
 * InitPagSo.
 */
internal object ColorMainActivityReportMainEnter : () -> Unit {
    override fun invoke() {
        run {
            // 社区入口是否可见
            val showCommunity = CommunityHelper.communityVisible()
            // 一级页tab集合
            val tabs = NavigationBarEnum.entries.toMutableList()
            if (!showCommunity) {
                tabs.remove(NavigationBarEnum.Community)
            }
            SchemeLinkManager.instance
            // tab集合转string
            val tabStr = tabs.joinToString("/") { it.title }
            // 判断贴纸页是否关闭
            val isClose = ConfigSwitchHelper.closeStickerPage()
            val point = SharjahPoint(SharjahEvent.MainEnter)
            point.addParam("主动开启", "source")
            point.addParam("无", "push")
            point.addParam(tabStr, "tab")
            point.addParam(if (isClose) "未展示" else "展示", "sticker")
            point.report()
        }
        // 触发 KidsGlideImageLoader 的类初始化
        KidsGlideImageLoader.sInitialized
        KidsThreadUtil.executeInPool(ConfigInitTask(5), "InitPagSo")
    }
}
