/*
 * Drives the new-product popup: choosing which configured game packages to offer today and
 * reacting when the child taps one. getNewPopGames counts today's stamps for the shared popup tag,
 * stops if the checker accepts that count, then walks the configured keys, skipping keys already
 * recorded, keys absent from the cached package keys and keys with remaining time above zero, and
 * returns at most two games. handleItemClick debounces taps, reports analytics, then routes to the
 * subscription page, a game launch, a downloading toast, the update dialog, or a direct download
 * that is skipped when the game has no video bean. resetOnceTags clears the flags getNewPopGames
 * consults, and gameUpdate is a lazily filled shared dialog handler.
 */
package com.jalnoren.plugin.telrarix.core

import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.analytics.point.list.SharjahItemClickPoint
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPointHelper
import com.jalnoren.plugin.base.gamecore.WorldGameManager
import com.jalnoren.plugin.base.gamecore.bean.BaseGameInfo
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean
import com.jalnoren.plugin.base.gamecore.bean.GameOpenParam
import com.jalnoren.plugin.base.gamecore.bean.GameUpdateBean
import com.jalnoren.plugin.base.gamecore.download.WorldDownloadManager
import com.jalnoren.plugin.base.gamecore.interfaces.IGameUpdate
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.gamecore.packagedown.PackageDownloadParam
import com.jalnoren.plugin.base.gamecore.packagedown.PackageDownloadUtil
import com.jalnoren.plugin.base.plugins.pao.WorldPao
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.base.utils.once.Amount
import com.jalnoren.plugin.base.utils.once.KidsOnce
import com.jalnoren.plugin.base.utils.once.Once
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.base.utils.sound.SoundType
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldWorld
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource
import com.jalnoren.world.business.base.util.GameInfoUtil
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.ArrayUtils
import java.util.Calendar

/**
 * 新品弹窗管理器
 *
 */
object NewPopManager: ILog {

    /** 游戏更新接口 */
    @JvmField
    var gameUpdate: IGameUpdate? = null

    /**
     * 处理弹窗内游戏图标点击事件
     *
     */
    @JvmStatic
    fun handleItemClick(
        gameBaseBean: BaseGameInfo?,
        positionInfo: String,
    ) {
        // 防抖，至少间隔800ms
        if (gameBaseBean == null || KidsOnce.isRecent(800, "WorldMain.Item.Click")) {
            // A null game returns before the debounce key is touched, so it does not restart the
            // debounce window.
            return
        }
        // Clearing before marking leaves only this tap's timestamp under the key, so the next
        // recency check measures from this tap.
        KidsOnce.clear("WorldMain.Item.Click")
        KidsOnce.mark("WorldMain.Item.Click")
        // Analytics are reported for every accepted tap before any branch runs, including taps
        // that end in the no-network toast.
        SharjahPopPointHelper.createNewProductPoint(gameBaseBean).reportClick("点击按钮")
        SharjahItemClickPoint.recordItemClick(
            "",
            "",
            1,
            gameBaseBean.gameAndVideoBean,
            false,
            "新品弹窗",
            false,
        )
        // 弹出游戏
        if (!WorldGameManager.isGameAvailable(gameBaseBean)) {
            // An unavailable game needs a network connection to open the subscription page;
            // offline, the child gets a toast and, only when the main process is active, a failure
            // sound.
            if (KidsNetUtil.isConnected(true)) {
                WorldGameManager.getInstance().currentGame = gameBaseBean.gameAndVideoBean
                // 打开订阅页
                SubscribePao.open(
                    SubscribeSource.create(
                        SubscribeFrom.PopNewGame,
                        gameBaseBean.ident,
                    )
                )
            } else {
                ToastUtil.showToastResource(R.string.net_nonet_try)
                if (KidsAppUtil.isMainProcessActive()) {
                    KidsSoundManager.playSound(SoundType.DownloadFail)
                }
            }
        } else if (gameBaseBean.isDefault || WorldGameManager.isInstalled(gameBaseBean.ident)) {
            // 本地游戏或者已下载游戏，点击直接打开
            if (WorldGameManager.isOpenable(gameBaseBean.ident)) {
                val param = GameOpenParam(gameBaseBean.ident, positionInfo, 0)
                param.setFrom("新品弹窗")
                WorldPao.openGame(param)
            } else if (WorldDownloadManager.instance.isQueued(gameBaseBean.ident)) {
                // 正在下载，不可点击
                ToastUtil.showToastSafe(
                    BBModuleManager.getContext().getString(R.string.download_downloading)
                )
                KidsSoundManager.playSound(
                    SoundType.Downloading,
                )
            } else {
                // 弹出游戏更新弹窗
                // 获取gameUpdate对象
                if (gameUpdate == null) {
                    // Fetched on first need and kept in the shared field; if no world is available
                    // it stays null and the show call below does nothing.
                    gameUpdate = WorldPao.getWorld()?.gameUpdate
                }
                val gameUpdateBean = GameUpdateBean()
                val gameAndVideoBean = gameBaseBean.gameAndVideoBean
                // id is copied only when the game has a video bean; otherwise it keeps
                // GameUpdateBean's default.
                if (gameAndVideoBean != null) {
                    gameUpdateBean.id = gameAndVideoBean.id
                }
                gameUpdateBean.ident = gameBaseBean.ident
                gameUpdateBean.logo = gameBaseBean.logo
                gameUpdateBean.classifyID = gameBaseBean.classifyId
                gameUpdateBean.worldModelType = 0
                gameUpdate?.show(gameUpdateBean)
            }
        } else {
            // 本地无，点击直接下载
            PackageDownloadUtil.downloadSkipTrafficCheck(
                PackageDownloadParam(
                    gameBaseBean.gameAndVideoBean ?: return,
                    positionInfo,
                    0,
                    "newpop",
                )
            )
        }
    }

    /**
     * 重置曝光次数
     *
     * @param ids 需要重置曝光次数的id
     */
    @JvmStatic
    fun resetOnceTags(vararg ids: String?) {
        // With no arguments nothing is reset; each argument clears the shared flag and the flag
        // for its id, so a null id clears only the shared flag, twice.
        if (ids.isNotEmpty()) {
            for (id in ids) {
                Once.setOnceFlag("plugin.telrarix.once_tag_new_game_pop", false)
                val tag = if (id == null) {
                    "plugin.telrarix.once_tag_new_game_pop"
                } else {
                    "plugin.telrarix.once_tag_new_game_pop.$id"
                }
                Once.setOnceFlag(tag, false)
            }
        }
    }

    /**
     * 获取新品弹窗游戏列表
     *
     * @return 新品弹窗的游戏列表/视频列表
     */
    fun getNewPopGames(): ArrayList<GameAndVideoBean>? {
        // The checker's accepts result on today's show count decides whether the call stops early.
        val checker = Amount.defaultChecker()
        // Stamps for the shared tag; an empty list means never shown, so counting is skipped and
        // shownToday is false.
        val showTimes = Once.store.getTimestamps("plugin.telrarix.once_tag_new_game_pop")
        val shownToday: Boolean
        if (showTimes.isEmpty()) {
            shownToday = false
        } else {
            // 统计今天的显示次数
            var showCount = 0
            for (time in showTimes) {
                // Day bounds are computed only while the cached value is zero, then reused by
                // later calls.
                if (Once.todayStartMillis == 0L) {
                    val calendar = Calendar.getInstance()
                    // Midnight at the start of the current day in the default time zone.
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    Once.todayStartMillis = calendar.timeInMillis
                }
                // A stamp counts when start < time <= end, so a stamp exactly at the start-of-day
                // midnight is not counted.
                if (time > Once.todayStartMillis) {
                    if (Once.todayEndMillis == 0L) {
                        val calendar = Calendar.getInstance()
                        // A lenient Calendar rolls HOUR_OF_DAY 24 over to the next day's midnight,
                        // so the end bound is the start of tomorrow.
                        calendar.set(Calendar.HOUR_OF_DAY, 24)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        Once.todayEndMillis = calendar.timeInMillis
                    }
                    if (time <= Once.todayEndMillis) {
                        showCount++
                    }
                }
            }
            // With stamps at 9:00 today and 20:00 yesterday, showCount is 1 and that value goes to
            // the checker.
            shownToday = checker.accepts(showCount)
        }
        if (shownToday) {
            logD("今日已显示过")
            return null
        }
        // The configured key list is read from preferences as a list of strings; a missing value
        // ends the call with null.
        val keys =
            SpKeyOldWorld.NewPopList.get(object : TypeToken<List<String>>() {}.type) as List<String>?
                ?: return null
        if (keys.isEmpty()) {
            logD("没有配置子包")
            return null
        }
        val gameAndVideoBeanListNeedShow = ArrayList<String>()
        for (key in keys) {
            // A null key maps to the shared tag, otherwise the key is appended, the same tag form
            // resetOnceTags clears.
            val newPopTag = if (key == null) {
                "plugin.telrarix.once_tag_new_game_pop"
            } else {
                "plugin.telrarix.once_tag_new_game_pop.$key"
            }
            // A key with any record under its tag is skipped.
            val hasRecordToday = Once.hasAnyRecord(newPopTag)
            if (hasRecordToday) {
                continue
            }
            // 子包存在
            val packageKeys = WorldDataManager.getCachedPackageKeys()
            // A null or empty cache means no key qualifies.
            val hasThisBag = if (packageKeys != null && packageKeys.isNotEmpty()) {
                ArrayUtils.contains(packageKeys, key)
            } else {
                false
            }
            // Only cached packages with left time zero or less qualify; the size check runs before
            // adding, so with four qualifying keys only the first two in configured order are
            // kept.
            if (hasThisBag && GameInfoUtil.getLeftTime(key) <= 0) {
                if (gameAndVideoBeanListNeedShow.size >= 2) {
                    // 每次最多弹出2个
                    break
                }
                gameAndVideoBeanListNeedShow.add(key)
            }
        }
        // Keys whose first game cannot be found are dropped, so the result can be shorter than the
        // picked keys, or an empty list rather than null.
        return if (gameAndVideoBeanListNeedShow.isEmpty()) {
            null
        } else {
            val gameAndVideoBeanList = ArrayList<GameAndVideoBean>()
            for (key in gameAndVideoBeanListNeedShow) {
                val gameAndVideoBean = WorldDataManager.getFirstGame(key)
                if (gameAndVideoBean != null) {
                    gameAndVideoBeanList.add(gameAndVideoBean)
                }
            }
            gameAndVideoBeanList
        }
    }

    /**
     * Log output from this object goes under the Home tag with the popup sub-tag.
     */
    override fun getLogTag(): KidsLogTag = KidsLogTag.Home

    override fun getLogSubTag(): String = "新品弹窗"
}
