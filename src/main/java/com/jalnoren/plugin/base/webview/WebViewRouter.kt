/*
 * Implements the web view router interface by mapping each web call onto app services: ARouter
 * navigation, the subscription and member plugins, config lookups, online audio, ads and game
 * opening through WorldPao. Most methods simply forward their arguments, and the class holds no
 * fields. setTabIndex is the one with real logic: it filters and sorts the local game records and
 * opens one of them. It relies on the comparison that the companion object registers before any
 * sort can run.
 */
package com.jalnoren.plugin.base.webview

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.gamecore.bean.BaseGameInfo
import com.jalnoren.gamecore.bean.GameOpenParam
import com.jalnoren.gamecore.bean.LocalGameInfo as RecentGameInfo
import com.jalnoren.gamecore.manager.AdManager
import com.jalnoren.gamecore.manager.CourseManager
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.manager.OnlineSoundManager
import com.jalnoren.plugins.pao.VideoOlPao
import com.jalnoren.plugin.webview.route.WebActionRoute
import com.jalnoren.plugins.pao.WorldPao
import com.jalnoren.world.business.base.module.member.IMember
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFromIPC
import com.jalnoren.world.business.base.module.webview.route.IWebViewRouter
import com.jalnoren.world.business.base.util.AppInfoUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader

import java.util.Collections

import unnamed.CleanInfoComparator
import unnamed.HostLambda

class WebViewRouter : IWebViewRouter {
    override fun showToast(text: String) {
        // 无需处理
    }

    /**
     * Always reports blocked, whatever the caller asks.
     */
    override fun isBlocked(): Boolean {
        return true
    }

    override fun openPage(id: String) {
        // An empty id opens nothing.
        if (TextUtils.isEmpty(id)) return
        ARouter.getInstance()
            .build("/kids/activity/world_area_data")
            .withString("areaID", id)
            .navigation()
    }

    override fun setPageTitle(title: String) {
        SubscribeFromIPC.setSource(title)
        // VIP users get the config reloaded on the main thread after 500 ms, while other users are
        // sent to the subscription page with the source just recorded.
        if (MemberPao.isVip()) {
            KidsThreadUtil.postToMainDelayed(500) {
                ConfigInitHelper.getInstance().init()
            }
        } else {
            SubscribePao.openFrom(SubscribeFrom.Cache)
        }
    }

    override fun refreshUserInfo() {
        val member: IMember? =
            MemberPao.instance.pluginLazy.value
        // A null member plugin makes this a no-op.
        member?.refreshVip("协议")
    }

    override fun toMemberCenter(type: String?) {
        SubscribeFromIPC.setSource(type)
        SubscribePao.openFrom(SubscribeFrom.Cache)
    }

    override fun resolveUrl(url: String, placeholder: String?): String {
        return ConfigInitHelper.getInstance().getJsonConfig(url, placeholder, "")
    }

    override fun openLink(arguments: String?) {
        // arguments sits where setTabIndex passes a game ident, and the source tags the open as
        // coming from the routing protocol.
        val param = GameOpenParam(arguments, "", 1)
        param.source = "路由协议"
        WorldPao.openGame(param)
    }

    override fun setNavigationState(visible: Int, startPoint: Int) {
        val videoOl = VideoOlPao.getVideoOl()
        // Without a video plugin the call is ignored.
        if (videoOl == null) {
            return
        }
        videoOl.toVideoAlbum(
            visible,
            startPoint,
            "protocol",
            true,
            true
        )
    }

    override fun getAccountId(): String {
        val installTime = AppInfoUtil.getFirstStartTime()
        // Example: an install 36 hours ago gives an elapsed time of 129,600,000 ms. That is past
        // one day (86,400,000) but under two (172,800,000), so the result is "2天新用户". An
        // installTime of 0 or less skips every branch and yields "老用户".
        val elapsed = System.currentTimeMillis() - installTime
        // 若当前时间减去安装时间小于1天，则标记为新用户
        return if (installTime > 0 && elapsed < 24 * 60 * 60 * 1000) {
            "新用户"
        } else if (installTime > 0 && elapsed < 2 * 24 * 60 * 60 * 1000) {
            // 若当前时间减去安装时间大于1天小于2天，则标记为2天新用户
            "2天新用户"
        } else if (installTime > 0 && elapsed < 3 * 24 * 60 * 60 * 1000) {
            // 若当前时间减去安装时间大于2天，则标记为3天新用户
            "3天新用户"
        } else {
            // 其他情况标记为老用户
            "老用户"
        }
    }

    override fun playAudio(url: String?, loopCount: Int) {
        // loopCount is multiplied by 1000 before it is passed on, so 3 becomes 3000L.
        OnlineSoundManager.getInstance()
            .playOnline(loopCount * 1000L, url)
    }

    override fun stopAudio() {
        OnlineSoundManager.getInstance()
            .pausePlayback()
    }

    override fun getUserToken(): String {
        // Returns the from value of the Cache subscription source.
        return SubscribeFrom.Cache.from
    }

    override fun reportEvent(area: Int, visible: Int, startPoint: String) {
        // Only areas 1 and 3 act, and any other area is ignored. Area 1 opens the course main page
        // only when a course service exists.
        when (area) {
            1 -> {
                val courseManager = CourseManager.getInstance()
                val context = BBModuleManager.getContext()
                if (courseManager.getCourseService() != null) {
                    courseManager.courseService
                        .openCourseMain(context, startPoint, visible, -1)
                }
            }
            3 -> {
                ARouter.getInstance()
                    .build("/kids/activity/world_page_data")
                    .withString("pageID", startPoint)
                    .withInt("tabIndex", visible)
                    .navigation()
            }
        }
    }

    override fun getExtraParams(): Map<String, String> {
        return BusinessXXTeaHeader().webMergeHeaderMap
    }

    override fun getBookmarks(arguments: String): List<Any> {
        return ConfigInitHelper.getInstance().getAllJsonConfig(arguments)
    }

    override fun setLoadingVisible(type: Boolean) {
        // true and false pick different interstitial labels, and the second argument is always
        // empty.
        AdManager.showInterstitial(if (type) "YouTube视频" else "返回首页", "")
    }

    override fun setTabIndex(visible: Int) {
        val manager: WorldDataManager =
            WorldDataManager.getInstance()
        val infos =
            manager.getLocalGameRecordInfo(false)
        // Unavailable games are removed through the iterator, because removing from the list
        // directly during iteration could throw ConcurrentModificationException.
        val iterator = infos.iterator()
        while (iterator.hasNext()) {
            val iRecentGameInfo =
                iterator.next() as RecentGameInfo
            if (!WorldGameManager.getInstance()
                    .isAvailable(iRecentGameInfo.key)
            ) {
                iterator.remove()
            }
        }
        // The sort uses CleanInfoComparator(15), whose comparison the companion object registers.
        // An empty list ends the call here, with nothing opened.
        if (!infos.isEmpty()) {
            Collections.sort<RecentGameInfo>(
                infos, CleanInfoComparator(15)
            )
        } else {
            return
        }
        var select: BaseGameInfo? = null
        // visible 0 takes the first record after sorting, 1 takes the first record with openTime
        // 0, and 2 takes the first with openTime above 0. Any other value selects nothing.
        // Example: a sorted list of A (openTime 0) and B (openTime 500) gives A, A and B for 0, 1
        // and 2.
        when (visible) {
            0 -> {
                select = infos[0]
            }
            1 -> {
                for (iRecentGameInfo in infos) {
                    if (iRecentGameInfo.openTime == 0L) {
                        select = iRecentGameInfo
                        break
                    }
                }
            }
            2 -> {
                for (iRecentGameInfo in infos) {
                    if (iRecentGameInfo.openTime <= 0) continue
                    select = iRecentGameInfo
                    break
                }
            }
        }
        // The chosen game opens with the download-activity and push flags set.
        if (select != null) {
            val param = GameOpenParam(
                select.ident, "protocol", 1
            )
            param.isOpenDownloadActivity = true
            param.isPush = true
            WorldPao.openGame(param)
        }
    }

    companion object {
        /**
         * Runs when WebViewRouter is first loaded, before any instance can call setTabIndex.
         */
        init {
            // CleanInfoComparator(15): the web action openDownloadGame's order, as WebActionRoute's own.
            HostLambda.register(CleanInfoComparator::class.java, 15) { _, _, a ->
                WebActionRoute.compareByLastUpdate(a[0] as RecentGameInfo, a[1] as RecentGameInfo)
            }
        }
    }
}
