/*
 * Records click analytics for list items and remembers which module and page each item was clicked
 * from, keyed by item id. recordItemClick works out a module label and a page label, stores both
 * in SpKeyCache and in memory maps, and sends SharjahPoint events through reportAsync. A type-1
 * click that requests a reward ad keeps its point in pendingRewardPoint. reportRewardAdResult
 * later reports that point again with the outcome and clears it. getModuleResource and
 * getPageResource read the labels back, checking memory first and then the persisted store.
 */
package com.jalnoren.plugin.base.analytics.point.list

import com.jalnoren.plugin.base.analytics.point.recent.SharjahRecentPoint
import com.jalnoren.gamecore.bean.GameAndVideoBean
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.ActivityManager
import com.ralbetec.android.base.util.LanguageUtil

import java.util.concurrent.ConcurrentHashMap

/**
 * 描述：通用列表点击埋点
 */
object SharjahItemClickPoint {

    /**
     * Set only for type-1 clicks that have isRequestReward and no moduleName. A newer request
     * replaces a point that has not been reported yet.
     */
    var pendingRewardPoint: SharjahPoint? = null

    /**
     * Maps an ident or id to its page label. getPageResource checks this map before
     * SpKeyCache.SharjahPageResource.
     */
    val pageResourceCache = ConcurrentHashMap<String, String>()
    /**
     * Maps an ident or id to its module label. getModuleResource checks this map before
     * SpKeyCache.SharjahModuleResource.
     */
    private val moduleResourceCache = ConcurrentHashMap<String, String>()

    /**
     * 点击事件回调
     * @param index 在列表中的位置
     * @param listId 列表id
     * @param moduleName 模块名
     * @param isRecentGames 是否是最近游戏页面
     */
    fun recordItemClick(
        listId: String?,
        name: String?,
        index: Int,
        bean: GameAndVideoBean?,
        isRecentGames: Boolean,
        moduleName: String?,
        isRequestReward: Boolean,
    ) {
        // With a null bean nothing is recorded, not even the recent-play event.
        bean ?: return

        // This check depends only on the current activity, not on isRecentGames.
        if (ActivityManager.getCurrentActivity() is IPage.Recent) {
            SharjahRecentPoint.trackRecentPlay(bean, "点击", false)
        }

        // Priority is isRecentGames, then listId, then moduleName. The else branch is reached only
        // when listId and moduleName are both null or empty, so it passes that empty listId to
        // AreaType.getType. For example, listId "a1" with name "Top" gives
        // getType("a1").moduleName + "-Top".
        val moduleResource = when {
            isRecentGames -> "最近使用"
            !listId.isNullOrEmpty() -> AreaType.getType(listId).moduleName + "-" + name
            !moduleName.isNullOrEmpty() -> moduleName
            else -> AreaType.getType(listId).moduleName + "-" + name
        }
        // Any type without a branch yields nulls, which later blocks the "首页" report.
        val (contentKey, contentValue, operation) = when (bean.type) {
            1 -> {
                // Type 1 keys its labels on ident, while types 2 and 3 key on id.
                SpKeyCache.SharjahModuleResource.set(bean.ident, moduleResource)
                moduleResourceCache[bean.ident] = moduleResource
                Triple("AppID", bean.id, "点击子包")
            }

            2 -> {
                SpKeyCache.SharjahModuleResource.set(bean.id, moduleResource)
                moduleResourceCache[bean.id] = moduleResource
                Triple("MediaID", bean.id, "点击视频")
            }

            3 -> {
                SpKeyCache.SharjahModuleResource.set(bean.id, moduleResource)
                moduleResourceCache[bean.id] = moduleResource
                Triple("AlbumID", bean.id, "点击视频专辑")
            }

            4 -> {
                Triple("Name", bean.name, "点击路由")
            }

            6 -> {
                Triple("Name", bean.name, "点击IP")
            }

            8 -> {
                Triple("Name", bean.name, "点击模板链接")
            }

            else -> {
                Triple(null, null, null)
            }
        }
        // A non-empty moduleName replaces the activity-based page label.
        val pageResource = when {
            !moduleName.isNullOrEmpty() -> moduleName
            else -> when (ActivityManager.getCurrentActivity()) {
                null -> "未知"
                is IPage.Splash -> "开屏页"
                is IPage.Main -> "首页"
                is IPage.Game -> "游戏"
                is IPage.Video -> "视频播放页"
                is IPage.Theme -> "主题页"
                is IPage.Course -> "课程页"
                is IPage.Subscribe -> "会员页"
                is IPage.Recent -> "我的游戏页"
                is IPage.IP -> "IP页"
                is IPage.Login -> "登录页"
                is IPage.AreaData, is IPage.SecondMain -> "区域二级页"
                else -> "未知"
            }
        }
        // Sent only when the type produced a content key and the page label is exactly "首页".
        if (contentKey != null && pageResource == "首页") {
            val point = SharjahPoint("首页")
            point.putParam(operation, "Operation")
            point.putParam(contentValue, contentKey)
            point.putParam(moduleResource, "Module")
            // googlePayType 1 reports "免费"; every other value reports "VIP".
            point.putParam(
                if (bean.googlePayType == 1) {
                    "免费"
                } else {
                    "VIP"
                }, "APPPayType"
            )
            point.reportAsync()
        }
        // Page labels are stored only for types 1 to 3, using the same keys as the module labels.
        when (bean.type) {
            1 -> {
                SpKeyCache.SharjahPageResource.set(bean.ident, pageResource)
                pageResourceCache[bean.ident] = pageResource

                // When moduleName is given, a type-1 click still stores its labels but sends no
                // "子包点击" event.
                if (moduleName.isNullOrEmpty()) {
                    val point = SharjahPoint("子包点击")
                    point.putParam(index, "Position")
                    point.putParam(bean.getId(), "SubAppID")
                    point.putParam(pageResource, "PageResource")
                    point.putParam(moduleResource, "ModuleResource")
                    // This first report carries the "-出现" operation. The same object is kept and
                    // reported again later with its Operation overwritten.
                    if (isRequestReward) {
                        point.putParam("激励广告页面-出现", "Operation")
                        pendingRewardPoint = point
                    }
                    point.reportAsync()
                }
            }

            2, 3 -> {
                SpKeyCache.SharjahPageResource.set(bean.id, pageResource)
                pageResourceCache[bean.id] = pageResource
            }

            else -> {}
        }
    }

    /**
     * With no pending point this only clears, so a second call reports nothing.
     */
    fun reportRewardAdResult(success: Boolean) {
        pendingRewardPoint?.run {
            putParam("激励广告页面-${if (success) "成功" else "失败"}", "Operation")
            reportAsync()
        }
        pendingRewardPoint = null
    }

    /**
     * 首页相关埋点
     */
    fun reportHomeOperation(configID: Int?, operation: String) {
        // Sends a standalone "首页" event that includes the language tag. ConfigID is left out when
        // it is null.
        val point = SharjahPoint("首页")
        point.putParam(operation, "Operation")
        point.putParam(LanguageUtil.getLanguageTag(), "AppLanguage")
        if (configID != null) {
            point.putParam(configID, "ConfigID")
        }
        point.reportAsync()
    }

    fun getModuleResource(id: String?): String? {
        // A null id returns an empty string. An unknown id returns whatever the store gives, which
        // may be null or empty.
        if (id == null) return ""
        var result = moduleResourceCache[id]
        if (!result.isNullOrEmpty()) {
            return result
        }
        result = SpKeyCache.SharjahModuleResource.get(id)
        // Only non-empty store values are copied into memory, so later lookups skip SpKeyCache.
        if (!result.isNullOrEmpty()) {
            moduleResourceCache[id] = result
        }
        return result
    }

    fun getPageResource(id: String?): String? {
        // Works the same way as getModuleResource, but for page labels.
        if (id == null) return ""
        var result = pageResourceCache[id]
        if (!result.isNullOrEmpty()) {
            return result
        }
        result = SpKeyCache.SharjahPageResource.get(id)
        if (!result.isNullOrEmpty()) {
            pageResourceCache[id] = result
        }
        return result
    }
}
