/*
 * Keeps one shared home MainView and drives it from the host activity's lifecycle callbacks.
 * onCreate registers the event-bus handlers and background music, runs MainStarter once, and
 * builds a download-completion handler. onResume and onPause flip the foreground flag, toggle
 * reward-ad reloading and register or unregister that handler. Refresh events that arrive in the
 * background set needsReload, which the next onResume consumes. mainStarted is read by
 * MainRunnableLogic, which runs work at once only while it is true; onDestroy resets it and drops
 * the view, which preload may build early on the application context.
 */
package com.ralbetec.jalnoren.world.main

import android.app.Activity
import android.content.MutableContextWrapper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.jalnoren.plugin.base.app.AppGlobal
import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.gamecore.bean.GameDownloadInfo
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.gamecore.model.WorldMainModel
import com.jalnoren.plugin.base.helper.PageRewardAdHelper
import com.jalnoren.managers.HomeBgmManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ralbetec.android.base.util.LanguageUtil
import com.jalnoren.plugin.base.utils.event.WorldHomeEvent
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.ad.event.AdRewardVideoLoadEvent
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.popup.chain.PopupChain
import com.ralbetec.android.util.ArrayUtils
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.world.view.main.MainView
import com.ralbetec.jalnoren.world.view.popup.AppExitPopup
import unnamed.ActivityHolder
import unnamed.ActivityPopupStep
import unnamed.PopupStep

/**
 * 首页业务逻辑
 */
object LiteMain {

    /**
     * One view reused across activity instances: created by preload or getContentView, read by
     * RecentGuideStep, and nulled in onDestroy.
     */
    internal var mainView: MainView? = null
    private var gameDownloadDeal: GameDownloadCompletedDeal? = null
    /**
     * True from onCreate or onResume until onPause; decides whether refresh and ad-load events act
     * now or are deferred.
     */
    private var isForeground = false
    /**
     * Set by a RefreshData event while in the background; cleared and acted on at the next
     * onResume.
     */
    private var needsReload = false
    /**
     * Guards MainStarter so it runs once per create/destroy cycle.
     */
    var mainStarted = false
    /**
     * Language tag seen at onCreate or the last onResume; a change triggers a server data refresh.
     */
    private var lastUiKey: String? = null
    private val rewardAdHelper = PageRewardAdHelper()

    fun getContentView(activity: Activity): View {
        // A reused view may still sit in a previous activity's hierarchy, and Android throws if a
        // view with a parent is added to another ViewGroup, so it is detached first.
        val view = mainView ?: MainView(activity).also { mainView = it }
        (view.parent as? ViewGroup)?.removeView(view)
        view.bindActivity(activity)
        return view
    }

    fun onCreate(activity: Activity) {
        isForeground = true
        HomeBgmManager.getInstance().apply {
            mainView?.setBgmManager(this)
            // The music plays while the home is resumed and pauses with it.
            (activity as? AppCompatActivity)?.lifecycle?.addObserver(LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_RESUME) { setPlayEnable(true); play() }
                // Pause only disables playback; the next ON_RESUME enables it and calls play
                // again.
                if (e == Lifecycle.Event.ON_PAUSE) setPlayEnable(false)
            })
        }
        // Both handlers use this object as owner, so unregisterAll(this) in onDestroy removes them
        // together.
        KidsEventBus.registerOnMain(this, WorldHomeEvent::class.java) { event ->
            onHomeEvent(event as WorldHomeEvent)
        }
        KidsEventBus.registerOnMain(this, AdRewardVideoLoadEvent::class.java) {
            onRewardVideoLoad()
        }
        // For example, a second onCreate before onDestroy finds mainStarted true and skips
        // MainStarter.
        if (!mainStarted) {
            mainStarted = true
            MainStarter(ActivityHolder(activity))
        }
        lastUiKey = LanguageUtil.getLanguageTag()
        // Built once and kept across onDestroy; only its registration changes, in onPause and
        // onResume.
        if (gameDownloadDeal == null) {
            gameDownloadDeal = object : GameDownloadCompletedDeal() {
                // Asked on every activity pause while registered; the current activity owns the download.
                override fun getOwnerActivityName(): String? {
                    return ActivityManager.currentActivity?.localClassName
                }

                // True only when the download key is among the world data's game idents; a null or
                // empty list gives false.
                override fun isAvailable(downloadInfo: GameDownloadInfo): Boolean {
                    val gm = WorldGameManager.getInstance()
                    val pn = downloadInfo.key
                    val dm = WorldDataManager.getInstance()
                    val list = dm.allGameIdents
                    return if (list != null && list.isNotEmpty()) ArrayUtils.contains(list, pn) else false
                }
            }
        }
    }

    fun onDestroy() {
        KidsEventBus.unregisterAll(this)
        mainView?.onDestroy()
        mainView = null
        mainStarted = false
    }

    fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        mainView?.onNotchUpdate(left, top, right, bottom)
    }

    fun onPause() {
        isForeground = false
        // Cleared while paused and set again in onResume before reloadRewardAD is called.
        rewardAdHelper.needReloadReward = false
        mainView?.onPause()
        gameDownloadDeal?.unRegisterGameDownload()
    }

    fun onResume(activity: Activity) {
        isForeground = true
        AppGlobal.enabled = true
        rewardAdHelper.needReloadReward = true
        rewardAdHelper.reloadRewardAD()

        val currentUiKey = LanguageUtil.getLanguageTag()
        // TextUtils.equals treats two nulls as equal. Example: lastUiKey "en" and current "de"
        // store "de" and, if the data manager has initialised, update server data.
        if (!TextUtils.equals(lastUiKey, currentUiKey)) {
            lastUiKey = currentUiKey
            if (WorldDataManager.getInstance().hasInit()) {
                WorldMainModel.getInstance().updateServerData()
            }
        }

        WorldGameManager.getInstance().pauseSilentDownloadAsync()
        // Applies a reload deferred by onHomeEvent while the home was in the background.
        if (needsReload) {
            needsReload = false
            mainView?.reloadAllData()
        }
        // Short-circuit order: if checkAndShowExpired returns true, isGameBack is not called and
        // no popup chain starts.
        if (!MemberPao.checkAndShowExpired(activity) && GamePao.isGameBack()) {
            AppExitPopup.close()
            // A non-AppCompat activity skips the popup chain and goes on with the rest of onResume.
            val act = activity as? AppCompatActivity
            if (act != null) {
                val chain = PopupChain(act)
                val popupList = chain.chains
                popupList.add(PopupStep(0))
                popupList.add(PopupStep(1))
                // Steps run in the order added once start is called.
                popupList.add(ActivityPopupStep(activity, 0))
                chain.start()
            }
        }
        // Drains work queued by MainRunnableLogic on every resume while started.
        if (mainStarted) {
            MainRunnableLogic.run()
        }
        mainView?.onResume()
        // Registered last, mirroring the unregister in onPause.
        gameDownloadDeal?.registerGameDownload()
    }

    fun onStop(activity: Activity) {}

    fun preload() {
        if (mainView == null) {
            // The application context lets the view be built before any activity exists;
            // getContentView later binds it to the real activity.
            mainView = MainView(MutableContextWrapper(BBHelper.getAppContext()))
        }
    }

    /**
     * 处理首页刷新事件，不在前台时延后到 onResume 重新加载
     */
    private fun onHomeEvent(event: WorldHomeEvent) {
        when (event.action) {
            WorldHomeEvent.Action.RefreshData -> {
                // In the background only the flag is set, so several refreshes collapse into one
                // reload.
                if (isForeground) mainView?.reloadAllData() else needsReload = true
            }
            WorldHomeEvent.Action.RefreshRecent -> mainView?.refreshRecentData()
            WorldHomeEvent.Action.RefreshState -> mainView?.refreshState()
            WorldHomeEvent.Action.ShowLoading -> mainView?.showLoading()
            WorldHomeEvent.Action.HideLoading -> mainView?.hideLoading()
            else -> Unit
        }
    }

    private fun onRewardVideoLoad() {
        // Load events received in the background are dropped; onResume reloads anyway.
        if (isForeground) {
            rewardAdHelper.reloadRewardAD()
        }
    }

    internal suspend fun delayCheckMember(activity: Activity) {
        // delay is cancellable, so cancelling the caller's coroutine within 300 ms skips the
        // member check.
        kotlinx.coroutines.delay(300)
        MemberPao.checkAndShowExpired(activity)
    }

    internal suspend fun delayInitAdSdk() {
        // Waits one second in the calling coroutine before initialising the ad SDK.
        kotlinx.coroutines.delay(1000)
        AdPao.initAdSdk("首页")
    }
}
