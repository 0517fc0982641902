/*
 * Hosts the main coloring screen: a loading view is shown first, the real layout is inflated
 * lazily, and the base class's create handler runs queued tasks such as the popup chain,
 * background music and the material data check. When GraftColoringPao.isNotPrincessApp() is false,
 * the activity also listens on KidsRxBus to count open popups, show the new-user and message
 * popups, and refresh message counts, using popupCounter, pendingPopupShow and popupChainRunning
 * to decide when popups may appear. It also registers as a process status callback: the background
 * timestamp is compared on return to relaunch the app after a long absence. onDestroy removes both
 * the bus registration and the callback.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioStartPoint
import com.jalnoren.color.analytics.sharjah.point.ThemeImageSharjahPoint
import com.jalnoren.color.app.ColoringApp
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.base.activity.owner.ActivityCreateInitHandler
import com.jalnoren.color.base.activity.owner.LazyInflater
import com.jalnoren.color.gamecore.manager.ProcessController
import com.jalnoren.color.managers.ShutdownManager
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.GoogleGameBindStateChangeEvent
import com.jalnoren.color.utils.scheme.SchemeLinkManager
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.color.utils.sp.key.SpKeyAccount
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.color.xpopup.core.PopupCounter
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.plugin.color.R
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.jalnoren.service.coloring.api.playgames.GooglePlayGamesPao
import com.jalnoren.service.coloring.api.playgames.IGooglePlayGames
import com.ralbetec.android.util.AppUtils
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.color.api.resp.NewFansMsgResp
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.ApiRefreshHandler
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.popup.PopupChainKt
import com.ralbetec.jalnoren.color.ui.popup.message.MessageNewPopup
import com.ralbetec.jalnoren.color.ui.popup.message.NewFansMsgPopup
import com.ralbetec.jalnoren.color.ui.view.navigation.ColorNavigationBarLayout
import com.ralbetec.jalnoren.color.util.MaterialColorConvertHelper
import com.ralbetec.jalnoren.color.util.applicationViewModels
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.work.ThemeWorkHandler
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ColorMainActivity : BaseInitActivity(), KidsAppUtil.ProcessStatusCallBack, IPageIdentify.IPageMain {

    /**
     * Shared by initView, the fans popup condition and MessageNewPopup; on recreation from saved
     * state its view pool is cleared in onActivityCreated.
     */
    internal val viewModel by applicationViewModels<ColorMainViewModel>()

    /**
     * backgroundTime sits in the companion, so every instance in the process shares it:
     * onProcessBackground writes it and onProcessForeground measures the time away from it.
     */
    companion object {

        // 进入后台时的时间
        var backgroundTime = 0L

    }

    /**
     * Inflates the real layout after the placeholder from createContentView is on screen;
     * onActivityCreated passes it the layout and the callback to run once it is inflated.
     */
    private val lazyInflater = LazyInflater(this@ColorMainActivity, true)

    override fun createContentView(): View {
        // Placeholder content shown until lazyInflater has inflated color_activity_main.
        return ColorLoadingView(this)
    }

    /**
     * Taken when the activity object is built; onResume uses it to skip the material data check
     * during the first 10 seconds.
     */
    private val createTime = System.currentTimeMillis()

    // 当前页面的弹窗计数
    internal val popupCounter = PopupCounter().apply {
        resumed = true
        // count goes up and down with POPUP_SHOW events; onResume only offers the game bind guide
        // while it is zero or below.
        count = 0
    }

    /**
     * Holds only the newest new-user popup coroutine, because each SHOW_MESSAGE_NEW_POPUP event
     * replaces it.
     */
    private var job: Job? = null

    /**
     * Set to true by the chain's onChainStart and reset by PopupChainRunningReset when the chain
     * ends.
     */
    var popupChainRunning=false

    /**
     * Cleared by ColorMainActivityClearPendingPopupShow once the new-user popup job finishes.
     */
    internal var pendingPopupShow = false

    internal var homeBgmManager: HomeBgmManager? = null

    internal var currentStep = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Without an application instance, nothing is registered: the activity finishes and
        // returns before any task or subscription is added.
        if (ColoringApp.instance.application == null) {
            finish()
            return
        }
        // On recreation, the fragments restored by the FragmentManager are removed with commitNow
        // so the removal happens synchronously before the new layout is inflated, and the view
        // model's view pool is cleared along with them.
        if (savedInstanceState != null) {
            viewModel.cleanViewPool()
            //清空界面缓存
            supportFragmentManager.beginTransaction().run {
                supportFragmentManager.fragments.forEach {
                    remove(it)
                }
                commitNow()
            }
        }

        // The new-fans and community message popup chain is queued only in the same mode as the
        // bus subscriptions below.
        if (!GraftColoringPao.isNotPrincessApp()) {
            activityCreateInitHandler.viewCreatedTasks.add(createPopupChainTask())
        }

        activityCreateInitHandler.viewCreatedTasks.add(
            ActivityCreateInitHandler.Tasks.NormalTask(true, ColorMainActivityInitBgmTask(this))
        )
        activityCreateInitHandler.viewCreatedTasks.add(
            ActivityCreateInitHandler.createTask(false) {
                MaterialColorConvertHelper.checkMaterialDataDown()
            }
        )
        // Inflation is requested only after all three viewCreatedTasks are queued.
        lazyInflater.inflateContentView(R.layout.color_activity_main, ColorMainActivityOnContentViewInflated(this))
        // ProcessController is switched on once, and only from the main process; ActivityManager
        // is created at the same time.
        if (!ProcessController.enabled) {
            //主进程启用
            if (BBHelper.isMainProcess()) {
                ProcessController.enabled = true
                // 提前初始化ActivityManager
                ActivityManager.getInstance()
            }
        }
        //注册App的进程状态回调
        KidsAppUtil.processStatusCallbacks.add(this)
        // Debug-only hook: SHOW_GUIDE_DEBUG sets the GameBindGuide flag to 1, so the next onResume
        // can offer the bind popup if the player is unbound and no popup is open.
        if (KidsAppUtil.isDebug()) {
            KidsRxBus.observeEvent(
                this,
                KidsEvent.SHOW_GUIDE_DEBUG
            ) {
                SpCacheUtils.saveValue(SpKeyAccount.GameBindGuide, 1)
            }
        }
        if (!GraftColoringPao.isNotPrincessApp()) {
            KidsRxBus.subscribeEvent(
                this,
                KidsEvent.SHOW_MESSAGE_NEW_POPUP
            ) { creationId ->
                // The publish posts the creation id (a String): a new user's first publish gets the message popup.
                job = lifecycleScope.launch(block = ColorMainActivityShowNewUserPopup(this, creationId as String))
                // The completion handler runs whether the job finishes, fails or is cancelled with
                // the lifecycle scope, so pendingPopupShow does not stay set.
                job?.invokeOnCompletion(ColorMainActivityClearPendingPopupShow(this))
            }
            KidsRxBus.subscribeEvent(
                this,
                KidsEvent.FORCE_REFRESH_NEW_MSG_COUNT
            ) {
                lifecycleScope.launch(block = ColorMainActivityForceRefreshMessageCount(this))
            }
            // true increments and false decrements the counter, so a show event without a matching
            // hide leaves count above zero and blocks the bind guide in onResume.
            KidsRxBus.observeEvent(
                this,
                KidsEvent.POPUP_SHOW
            ) { isShow ->
                if (isShow as Boolean) popupCounter.count++ else popupCounter.count--
            }

            // Each NET_WIFI event runs the material data check again.
            KidsRxBus.subscribeEvent(
                this,
                KidsEvent.NET_WIFI
            ) {
                MaterialColorConvertHelper.checkMaterialDataDown()
            }
            KidsRxBus.subscribeClassOnMain(
                this,
                GoogleGameBindStateChangeEvent::class.java
            ) { event ->
                viewModel.onGpGameUserBindSuccess()
            }
            // 回到前台时等待其他弹窗关闭后检查新消息
            lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED) {
                // Runs again every time the lifecycle reaches RESUMED, not only on the first
                // resume.
                checkPopupOnResume()
            }

            // The provider is looked up by route path once and cached on GooglePlayGamesPao; the
            // nullable cast lets a missing provider stay null, and the run block below is then
            // skipped.
            if (GooglePlayGamesPao.googlePlayGames == null) {
                GooglePlayGamesPao.googlePlayGames =
                    ARouteModuleManager.getInstance()
                        .getProvider("/Color_GooglePlayGames/GooglePlayGames") as IGooglePlayGames?
            }
            GooglePlayGamesPao.googlePlayGames?.run {
                bindGooglePlayId(this@ColorMainActivity, false)
            }
        }
    }

    /**
     * popupChainRunning is true while the popup chain runs.
     */
    private fun createPopupChainTask() = ActivityCreateInitHandler.Tasks.NormalTask(true) {
        // The new-fans popup is the first link and CommunityMessageBuilder the second.
        PopupChainKt(this@ColorMainActivity).addChain(createNewFansMsgPopupChain())
            .addChain(CommunityMessageBuilder(this@ColorMainActivity)).onChainStart {
            popupChainRunning = true
        }.onChainEnd(PopupChainRunningReset(this@ColorMainActivity)).start()
    }

    /**
     * The view binding is wrapped so a failed lookup is logged and sent to Firebase, while the
     * start network report and the background observer below still run.
     */
    internal fun initView(view: View) {
        try {
            val viewPager: ViewPager2 = view.findViewById(R.id.vp_page)
            val navigationBarLayout: ColorNavigationBarLayout = view.findViewById(R.id.bottom_navigation_bar_layout)
            navigationBarLayout.bindViewPager(this, viewPager, viewModel)
            if (GraftColoringPao.isNotPrincessApp()) {
                navigationBarLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            KidsLogUtil.logException(e)
            FirebasePao.recordException(e)
        }
        // 上报启动时的网络类型
        val point: AiolosPoint = AioStartPoint(AiolosEvent.COMMON_START_NET)
        // Connected with wifi gives "WIFI"; connected without wifi gives the mobile data label;
        // anything else gives the no-network label.
        point.extra = when {
            KidsNetUtil.isConnected() && KidsNetUtil.wifiConnected -> "WIFI"
            KidsNetUtil.isConnected() && !KidsNetUtil.wifiConnected -> "数据网络"
            else -> "无网络"
        }
        point.report()
        val backgroundView = view.findViewById<View>(R.id.background_view)
        // Only a true value mirrors the background horizontally; false or null restores scaleX to
        // 1.
        viewModel.backgroundReverse.observe(this) { reverse ->
            backgroundView.scaleX = if (reverse == true) -1f else 1f
        }
    }

    private fun createNewFansMsgPopupChain(): PopupChainKt.PopupBuilder = object : PopupChainKt.XPopupBuilder() {

        // The checks run in order, so no new-fans request is sent while offline or while the
        // follow switch is off; a null response also ends with a negative result.
        override suspend fun condition(): PopupChainKt.ConditionResult {
            if (!KidsNetUtil.isConnected()) {
                return PopupChainKt.ConditionResult(false)
            }
            if (!followConfigEnable) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "新粉丝弹窗，配置未开启")
                return PopupChainKt.ConditionResult(false)
            }
            val newFansMsgResp = viewModel.requestNewFansMsg()
                ?: return PopupChainKt.ConditionResult(false)
            return PopupChainKt.ConditionResult(true, newFansMsgResp)
        }

        // A result whose extra is not a NewFansMsgResp produces no popup.
        override fun createXPopup(conditionResult: PopupChainKt.ConditionResult): BaseXPopup? {
            val extra = conditionResult.extra
            if (extra !is NewFansMsgResp) {
                return null
            }
            return NewFansMsgPopup(this@ColorMainActivity, extra)
        }
    }

    /**
     * Both getters read the community config on every access, so they reflect the current config
     * each time.
     */
    internal val followConfigEnable: Boolean get() {
        return ConfigInitHelper.getInstance().getCommunityConfig().followEnable
    }

    internal val likeConfigEnable: Boolean get() {
        return ConfigInitHelper.getInstance().getCommunityConfig().likeEnable
    }

    internal suspend fun newUserShowMessagePopup(creationId: String) {
        newUserShowMessagePopupFlow(creationId)
    }

    internal suspend fun showMessagePopup() {
        // The request and display run on the main dispatcher whatever context the caller is in.
        withContext(Dispatchers.Main, ColorMainActivityRequestAndShowMessagePopup(this))
    }

    /**
     * The gap must be strictly greater than the interval: last shown at 10:00 and now 15:00 gives
     * 5 hours, which is not over 6 hours, so nothing is shown; in debug builds the limit is 5
     * minutes.
     */
    internal fun showMessagePopup(step: Int) {
        val lastShowTime = SpKeyColor.lastShowNewMessageTime.milliseconds
        val currentTime = System.currentTimeMillis().milliseconds
        // 两次展示新消息的最小间隔
        val showInterval = if (KidsAppUtil.isDebug()) 5.minutes else 6.hours
        val canShow = currentTime - lastShowTime > showInterval
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.Community,
            "当前是否可以展示新消息：%s (间隔时间，测试5分钟/正式6小时)",
            canShow
        )
        if (!canShow) {
            return
        }
        val popup = MessageNewPopup(this, viewModel)
        popup.setMessageStep(step)
        popup.show()
    }

    /**
     * The waiting loop runs on Dispatchers.Default, so polling does not occupy the main thread.
     */
    internal suspend fun waitPopupDismiss() {
        // 等待当前弹窗关闭
        withContext(Dispatchers.Default, ColorMainActivityWaitPopupDismissLoop())
    }

    /**
     * Scheme handling and the API refresh are queued as app init tasks rather than view-created
     * tasks.
     */
    override fun customInitTask() {
        activityCreateInitHandler.appInitTasks.add(
            ActivityCreateInitHandler.createTask(false) {
                SchemeLinkManager.instance.handleSchemeAsync()
            }
        )
        activityCreateInitHandler.appInitTasks.add(
            ActivityCreateInitHandler.createTask(false) {
                ApiRefreshHandler.checkAndRefreshApi()
            }
        )
    }

    override fun onBackPressed() {
        // When isBackHome is false, back does not leave the normal way; the ShutdownManager is
        // created lazily with double-checked locking and go2Back is posted to the UI thread.
        if (ConfigInitHelper.getInstance().getDevelopConfig().isBackHome()) {
            super.onBackPressed()
        } else {
            if (ShutdownManager.instance == null) {
                synchronized(ShutdownManager::class.java) {
                    if (ShutdownManager.instance == null) {
                        ShutdownManager.instance = ShutdownManager()
                    }
                }
            }
            val shutdownManager = ShutdownManager.instance!!
            KidsThreadUtil.runOnUiThread {
                shutdownManager.go2Back()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application is stored before super.onCreate, and the null check decides whether the
        // base class runs at all.
        ColoringApp.instance.application = application
        if (ColoringApp.instance.application == null) {
            // 应用实例不可用时直接关闭
            finish()
            return
        } else {
            super.onCreate(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KidsRxBus.unregister(this)
        // 移除进程状态回调
        KidsAppUtil.processStatusCallbacks.remove(this)
    }

    /**
     * Leaving for the background stores the last start time, schedules theme work, and records
     * backgroundTime for onProcessForeground.
     */
    override fun onProcessBackground() {
        KidsSpUtil.putValue(SpKey.AppLastStartTime, System.currentTimeMillis())
        ThemeWorkHandler.createScheduleTask()
        backgroundTime = System.currentTimeMillis()
    }

    /**
     * Example: background at 12:00 and foreground at 16:30 gives 4.5 hours, over the 4 hour limit,
     * so the app relaunches; debug builds use 5 minutes.
     */
    override fun onProcessForeground() {
        val interval = System.currentTimeMillis().milliseconds - backgroundTime.milliseconds
        var maxInterval = 4.hours
        if (KidsAppUtil.isDebug()) {
            maxInterval = 5.minutes
        }
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.Community,
            "回到前台，间隔时间: %s, 间隔限制: %s",
            interval,
            maxInterval
        )
        // 后台停留超过限制时重启应用
        if (interval > maxInterval) {
            AppUtils.relaunchApp(true)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Scheme links are checked again each time the activity restarts from stopped.
        SchemeLinkManager.instance.handleSchemeAsync()

    }

    override fun onResume() {
        super.onResume()
        ThemeImageSharjahPoint.scheduleLoadTimers()
        // 10 seconds in milliseconds; the check in onActivityCreated covers the start, so resumes
        // within this window skip it.
        val timeout = 1000 * 10
        if (createTime + timeout < System.currentTimeMillis()) {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.DEBUG,
                "checkMaterialDataDown-onResume: 检测是否需要下载材质数据"
            )
            MaterialColorConvertHelper.checkMaterialDataDown()
        } else {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.DEBUG,
                "checkMaterialDataDown-onResume: 太早跳过"
            )
        }
        // The flag becomes 2 before the bind popup is requested, so the guide is offered at most
        // once per flag value of 1.
        val gameBindGuideFlag = SpCacheUtils.getCached(SpKeyAccount.GameBindGuide) as Int
        if (gameBindGuideFlag == 1 && !UserManager.isGamePlayerBound() && popupCounter.count <= 0) {
            SpCacheUtils.saveValue(SpKeyAccount.GameBindGuide, 2)
            //绑定引导处理
            if (GooglePlayGamesPao.googlePlayGames == null) {
                GooglePlayGamesPao.googlePlayGames =
                    ARouteModuleManager.getInstance()
                        .getProvider("/Color_GooglePlayGames/GooglePlayGames") as IGooglePlayGames?
            }
            GooglePlayGamesPao.googlePlayGames?.run {
                showGooglePlayGamesBindPopup(this@ColorMainActivity)
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The API refresh check repeats on every start, in addition to the app init task.
        ApiRefreshHandler.checkAndRefreshApi()
    }

    override fun onStop() {
        // Resetting the last click time to 0 means a click after returning is not compared with
        // one made before the stop.
        super.onStop()
        // 界面停止时清除上次点击时间
        ClickUtils.setLastClickTime(0)
    }

}
