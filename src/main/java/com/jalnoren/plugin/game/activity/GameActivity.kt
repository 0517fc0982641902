/*
 * Hosts one game inside an Activity: it reads the game's JSON config, builds an engine view whose
 * kind depends on the config's pack type, links the main process's callback binder, and relays
 * engine, lifecycle and back-key events. onCreate parses the config, creates the engine view and
 * layout, registers the IPC callback, then in a coroutine sets up ads, starts the start timer and
 * registers gameStatusHandler with the same config JSON. The back key, gameStatusHandler and
 * exitHelper share the gameStarted flag and exitHelper's pending/shown flags, which decide whether
 * a press finishes at once, shows a confirm popup, or waits for a delayed engine exit. Pause,
 * resume and stop notices are sent through the single IPC thread and come back through onHostCall
 * to the subclass's gameLifecycle.
 */
package com.jalnoren.plugin.game.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jalnoren.aidl.IProcessInterface
import com.jalnoren.business.base.R
import com.jalnoren.plugin.game.core.GameCallbackManager
import com.jalnoren.plugin.game.core.GameExitHelper
import com.jalnoren.plugin.game.core.GameScreenSizeStrategy
import com.jalnoren.plugin.game.core.GameStartTimer
import com.jalnoren.plugin.game.core.RatioLinearLayout
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.game.IGame
import com.jalnoren.world.business.base.module.game.IGameFix
import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.module.subscribe.ISubscribe
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.ui.popup.CommonPopup
import com.jalnoren.world.business.base.ui.popup.OnButtonListener
import com.jalnoren.world.business.base.util.screen.ScreenSizeManager
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.jalnoren.world.component.util.popup.core.PopupCallBack
import com.lxj.xpopup.interfaces.XPopupCallback
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.engine.EngineCallbackManager
import com.ralbetec.jalnoren.engine.EngineFactory
import com.ralbetec.jalnoren.engine.EngineMessageManager
import com.ralbetec.jalnoren.engine.template.BaseEngineView
import com.ralbetec.jalnoren.engine.template.SimpleGameStatusHandler

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.CancelListenerFactory
import unnamed.HostCall
import unnamed.CallbackNotifyTask
import unnamed.ExitWaitTask
import unnamed.LifecycleTask
import unnamed.PixelCopyTask
import unnamed.ProtocolHandlerTask
import unnamed.ThemeLastTimeConsumer
import unnamed.ThreadTask

/**
 * 通用游戏 Activity：解析 GameConfig、创建游戏引擎视图、注册主进程传递的回调，
 * 并处理返回键退出流程、游戏生命周期通知与广告 SDK 初始化。
 */
abstract class GameActivity : BaseGameActivity(), ILog, HostCall {

    /**
     * Set from the config's ident in onCreate; onHostCall skips resume and pause notices while it
     * is still null.
     */
    private var gameName: String? = null
    private var gameClassifyId: String? = null
    private var gameConfig: GameConfig? = null
    private var gameConfigJson: String? = null
    private var exitPopup: CommonPopup? = null
    /**
     * Stays true only until the end of the first onResume, so later resumes can tell they follow a
     * return to the game.
     */
    private var isFirstResume = true
    /**
     * Becomes true on the first gameStart event; until then back presses and exitGame finish the
     * Activity without asking the engine.
     */
    private var gameStarted = false
    /**
     * Read from the "worldGameExitDialog" extra, defaulting to true; false switches the back key
     * to the press-twice mode.
     */
    private var showExitDialog = true
    /**
     * Time of the back press that showed the double-press hint, compared against the next press.
     */
    private var lastBackTime: Long = 0L
    private var exitHintView: ImageView? = null

    /**
     * Built at field initialisation from the subclass's gameLifecycle and gameReport, so those two
     * abstract properties must already be usable when the subclass is constructed.
     */
    private val gameStartTimer = GameStartTimer(gameLifecycle, gameReport)

    /**
     * 游戏退出辅助类
     */
    private val exitHelper = GameExitHelper(exitCallback = object : GameExitHelper.ExitCallback {
        // When the helper's delayed exit fires, control comes back here and runs the normal
        // exitGame path.
        override fun showGameExit() = exitGame()
    })

    /**
     * 游戏状态变化处理
     * 处理游戏中的各种状态事件，如开始、退出、结束等
     * 继承自 [SimpleGameStatusHandler]，使用简化版本实现，只处理必要的方法
     */
    private val gameStatusHandler = object : SimpleGameStatusHandler() {
        /**
         * 游戏开始事件
         * 游戏真正开始运行时触发
         */
        override fun gameStart() {
            // 游戏配置为空，不处理
            gameConfig ?: return
            // 标记游戏已开始
            GamePao.setStarted(true)
            // Only the first gameStart marks loading complete, closes the loading popup and posts
            // the notify task; GamePao.setStarted above runs on every call.
            if (!gameStarted) {
                gameStartTimer.isLoadCompleted = true
                gameStartTimer.logD("游戏加载完成")
                // The popup close is queued on the IPC single thread and then hopped onto the main
                // scope, so it is ordered after other queued IPC work.
                KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC) {
                    // 关闭游戏加载弹窗
                    appScope.launchOnMain {
                        LiteBusiness.getGameProvider()?.closeGameLoadingPopup()
                    }
                }

                KidsThreadUtil.runOnMainThread(CallbackNotifyTask(this@GameActivity, 23))
            }
            gameStarted = true
        }

        override fun gameCompleted() {
        }

        /**
         * 游戏退出事件
         * 先截取当前游戏画面，再通知引擎退出
         */
        override fun gameExit() {
            log("游戏调用：gameExit")
            // The screenshot is requested before the engine is told to exit, while the surface
            // still shows the current frame.
            captureScreenshot()
            EngineCallbackManager.existGame()
        }

        /**
         * 游戏退出事件
         */
        override fun exit() {
            log("游戏调用：exit")
            this@GameActivity.finish()
        }

        /**
         * 游戏销毁事件
         * 游戏完全销毁时触发
         */
        override fun gameDestroy() {
            log("游戏调用：gameDestroy")
            this@GameActivity.finish()
        }

        /**
         * 游戏错误事件
         * 游戏运行过程中发生错误时触发，提示后延时结束进程
         */
        override fun gameError() {
            log("游戏调用：gameError")
            // The error is reported to gameLifecycle before the toast; the process is then killed
            // one second later so the toast can appear first.
            gameConfig?.let { gameLifecycle.onGameError(it) }
            ToastUtil.showToast("An error occurred, please try restarting")
            appScope.launchOnMain {
                delay(1000)
                Process.killProcess(Process.myPid())
            }
        }

        /**
         * 游戏状态事件
         * 用于处理游戏的额外状态信息
         */
        override fun gameStatus(arg: String?) {
            super.gameStatus(arg)
            val helper = exitHelper
            val gameMode = getGameMode()
            val handler = helper.handler
            // 等待退出期间收到状态 "14" 时，取消延时退出并立即处理
            if (gameMode == 2 && !helper.isExitPending && helper.isExitShown && arg == "14") {
                handler.removeCallbacks(helper.delayGameExitRunnable)
                // Clearing the shown flag lets a later back press start a new delayed exit.
                helper.isExitShown = false
                handler.post(ExitWaitTask(helper, 0))
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * 退出游戏：游戏未开始时直接 finish，否则在需要时截图后通知引擎退出。
     */
    protected fun exitGame() {
        // Ignored once the Activity is finishing or destroyed, so repeated exit requests do not
        // reach the engine twice.
        if (isDestroyed || isFinishing) return
        if (!gameStarted) {
            finish()
            return
        }
        // Screenshots are only taken in mode 2; captureScreenshot itself also returns early in
        // other modes.
        if (getGameMode() == 2) {
            captureScreenshot()
        }
        EngineCallbackManager.existGame()
    }

    /**
     * 退出弹窗未显示时引擎可运行
     */
    override val isEngineRunnable: Boolean
        get() = exitPopup == null || !exitPopup!!.isShowing

    /**
     * Maps the config's packType to an engine mode; packType 2 maps to 3 and 3 maps to 2, and both
     * then collapse to mode 2, so for example packType 3 gives 2, packType 5 gives 1, and a
     * missing config gives 1.
     */
    private fun getGameMode(): Int {
        return if (gameConfig != null) {
            val packType = when (gameConfig!!.packType) {
                3 -> 2
                2 -> 3
                else -> 1
            }
            // packType 为 2、3 时都使用引擎类型 2，其余为 1
            if (packType == 2 || packType == 3) 2 else 1
        } else {
            1
        }
    }

    /**
     * 拦截物理按键
     * 重写此方法以拦截返回键等物理按键事件
     * 对于返回键，会显示退出确认弹窗或按两次退出
     *
     * @param event 按键事件
     * @return Boolean 如果事件被消费返回true，否则返回系统处理
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 拦截返回键,弹窗退出游戏
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // With the dialog enabled, a press while the popup is already showing does nothing
            // more here and is still consumed.
            if (showExitDialog) {
                if (exitPopup?.isShowing != true) {
                    // Before the game has started there is nothing to confirm, so the press exits
                    // immediately.
                    if (!gameStarted) {
                        exitGame()
                        return true
                    }
                    // The screenshot is taken before the popup appears so the captured frame does
                    // not contain the popup.
                    captureScreenshot()
                    // The popup is built once and kept in exitPopup, then re-shown on later
                    // presses with the same callbacks.
                    if (exitPopup == null) {
                        val cachedPop = CommonPopup(this@GameActivity, true)

                        exitPopup = cachedPop.apply {
                            iconRes = R.drawable.base_popup_common_img_subscribe_error
                            title = context.getString(com.jalnoren.resource.R.string.game_exit_tip)
                            content = null
                            confirmText = context.getString(com.jalnoren.resource.R.string.bb_confirm)
                            cancelText = context.getString(com.jalnoren.resource.R.string.bb_cancel)
                            setCancelable(true)
                            setCanceledOnTouchOutside(false)
                            callBack = object : PopupCallBack<CommonPopup> {
                                override fun onShow(currView: Any?) {
                                    // Pausing the engine on show pairs with the resumes in the
                                    // back-press and cancel handlers; isEngineRunnable also
                                    // reports false while the popup is showing.
                                    engineView?.onPause(this@GameActivity)
                                }

                                override fun onDismiss(currView: Any?) {
                                }
                            }
                            setXPopupCallback(object : XPopupCallback {
                                override fun onShow() {}
                                override fun onDismiss() {}
                                // Back inside the popup acts like cancel: it hides the hint view,
                                // resumes the engine and closes the popup without the normal
                                // dismiss handling, returning true to consume the key.
                                override fun onBackPressed(): Boolean {
                                    exitHintView?.visibility = View.GONE
                                    engineView?.onResume(this@GameActivity)
                                    dismiss(false)
                                    return true
                                }

                                override fun onCreated() {}
                                override fun beforeShow() {}
                            })
                            // Confirm runs CancelListenerFactory with argument 27, then exitGame,
                            // and returns true.
                            confirmListener = OnButtonListener { CancelListenerFactory(this@GameActivity, 27).run(); exitGame(); true }
                            cancelListener = OnButtonListener {
                                // Cancel runs ThemeLastTimeConsumer with argument 17 on this popup
                                // before resuming the engine.
                                ThemeLastTimeConsumer(17, this@GameActivity, this).run()
                                engineView?.onResume(this@GameActivity)
                                true
                            }
                        }
                    }
                    exitPopup?.show()
                }
            } else {
                val currentTime = System.currentTimeMillis()
                // Press-twice rule with a 3000 ms window: with lastBackTime 0, a press at 10000
                // shows the hint and stores 10000; a press at 11500 is only 1500 later and goes to
                // handleBackKey, while one at 14000 would show the hint again.
                if (currentTime - lastBackTime > 3000) {
                    lastBackTime = currentTime
                    ToastUtil.showToastResource(com.jalnoren.resource.R.string.double_click_tips)
                } else {
                    handleBackKey()
                }
            }
            // Every back-key down is consumed here, whichever branch ran, so the system never
            // handles it.
            return true // 返回 true 表示我们已经处理了这个事件
        }

        // Other key events go to the normal dispatch; any exception there is reported and the
        // event is treated as handled.
        return try {
            super.dispatchKeyEvent(event)
        } catch (e: Exception) {
            KidsLog.reportThrowable(e, false)
            true // 即使出错也返回 true，避免应用闪退
        }
    }

    /**
     * 处理返回键按下事件
     * 根据游戏模式决定退出逻辑
     */
    private fun handleBackKey() {
        val mode = getGameMode()
        val helper = exitHelper
        // Only mode 2 uses the delayed exit; other modes exit at once.
        if (mode != 2) {
            exitGame()
            return
        }
        // Arming happens once: while a delayed exit is shown or pending, further presses change
        // nothing.
        if (!helper.isExitPending && !helper.isExitShown) {
            helper.isExitShown = true
            // The helper's runnable is posted 3000 ms later and the engine is told to get ready to
            // pause; gameStatus "14" or onDestroy can cancel this post before it runs.
            helper.handler.postDelayed(helper.delayGameExitRunnable, 3000)
            EngineCallbackManager.commonCallback("CommonAction", "WillPauseGame", "")
        }
    }

    /**
     * 显示加载界面
     * 由子类实现加载界面的样式
     */
    abstract fun showLoading(contentLayout: ViewGroup)

    override fun finish() {
        // Each call reports the exit to gameReport while the config exists and cancels the start
        // timer job before the Activity finishes.
        gameConfig?.let { gameReport.onGameExit(it) }
        gameStartTimer.timerJob?.cancel()
        gameStartTimer.timerJob = null
        super.finish()
    }

    override val logTag: KidsLogTag
        get() = KidsLogTag.GamePackage

    override fun onCreate(savedInstanceState: Bundle?) {
        showExitDialog = intent.getBooleanExtra("worldGameExitDialog", true)
        // The config comes from the game module as a JSON string; it is kept because the status
        // handler is registered with the raw JSON later.
        gameConfigJson = GamePao.instance.getT()?.getGameConfigStr()

        if (BBHelper.isDebug()) {
            log("GameConfig:$gameConfigJson")
        }

        // Every early exit still calls super.onCreate before finish, as Android requires
        // super.onCreate to run in onCreate.
        if (TextUtils.isEmpty(gameConfigJson)) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        gameConfig = KidsGsonUtil.fromJson(gameConfigJson!!, GameConfig::class.java) as GameConfig?
        if (gameConfig == null) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        gameStarted = false
        gameName = gameConfig!!.ident
        gameClassifyId = gameConfig!!.classifyId
        // Engine protocol messages are answered by ProtocolHandlerTask with argument 18, taking
        // its result only when it is a String.
        EngineMessageManager.setProtocolHandler { ProtocolHandlerTask(18).invoke(it) as? String }
        GamePao.setLaunched(true)
        // The engine setup block runs only while the inherited continueEnabled flag is false, and
        // sets it first.
        if (!continueEnabled) {
            continueEnabled = true

            ScreenSizeManager.logD("注入游戏进程策略 strategy=%s", "GameScreenSizeStrategy")
            // The game screen-size strategy and its mode are installed before the game is
            // initialised and the engine view is created.
            ScreenSizeManager.strategy = GameScreenSizeStrategy
            GameScreenSizeStrategy.screenSizeType = getGameMode()
            val gameInter = GamePao.instance.getT()
            // initGame receives true only for engine mode 1.
            gameInter?.initGame(getGameMode() == 1)
            contentLayout = RelativeLayout(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            try {
                // A failed creation is only printed; the null check below then ends the Activity.
                engineView = EngineFactory.createEngineView(getGameMode(), this)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            val currentEngineView = engineView
            if (currentEngineView == null) {
                ErrorLogger.logError("BaseEngineView Create Failed,please check weather the module is init ?")
                super.onCreate(savedInstanceState)
                finish()
                return
            }
            try {
                // Any throwable from the engine's own onCreate is swallowed, and the view is still
                // added to the layout.
                currentEngineView.onCreate(this)
            } catch (_: Throwable) {

            }
            val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The engine view goes in at index 0 first; RatioLinearLayout is then inserted at
            // index 0 too, pushing the engine view above it in drawing order.
            contentLayout!!.addView(currentEngineView, 0, layoutParams)

            try {
                contentLayout!!.addView(RatioLinearLayout(this), 0, layoutParams)
                val h = KidsUIUtil.getPhoneConf().height
                val w = KidsUIUtil.getPhoneConf().width
                val releasePageToastAreaHeight =
                    if (h > w * 0.75f) (w * 0.75f).toInt()
                    else ViewGroup.LayoutParams.MATCH_PARENT

                val width = (h * 2.3f).toInt()
                val toastAreaParams = RelativeLayout.LayoutParams(width, releasePageToastAreaHeight)

                toastAreaParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            } catch (e: Exception) {
                KidsLog.reportThrowable(e, false)
            }
        }

        super.onCreate(savedInstanceState)

        // 注册主进程传递的 IPC 回调
        val intent = intent
        if (intent != null) {
            // The callback binder is registered only when running in a game process, and only
            // when both the bundle and the binder are present.
            if (KidsProcessUtil.isGameProcess()) {
                try {
                    val remoteBundleExtra = intent.getBundleExtra("process.interfaces")
                    if (remoteBundleExtra == null) {
                        GameCallbackManager.logE("游戏进程获取主进程传递的回调句柄失败，原因：bundleExtra == null")
                    } else {
                        val remoteBinder: IBinder? = remoteBundleExtra.getBinder("process.interfaces")
                        if (remoteBinder == null) {
                            GameCallbackManager.logE("游戏进程获取主进程传递的回调句柄失败，原因：IProcessInterface == null")
                        } else {
                            val remoteStub = IProcessInterface.Stub.asInterface(remoteBinder)
                            // Registering hands GameCallbackManager's callback object to the main
                            // process through the remote interface.
                            remoteStub.registerCallback(GameCallbackManager.callbackImpl)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The subclass draws its loading view into the layout before the asynchronous setup below
        // starts.
        showLoading(contentLayout!!)
        appScope.launch {
            val iGameFix: IGameFix? = PluginManager.getPlugin("/Plugin_GameFix/GameFix") as? IGameFix
            // The GameFix plugin is looked up and its patch path requested, if that plugin is
            // present.
            iGameFix?.getGamePatchPath()

            if (gameConfig != null) {
                // Ads are set up only when needBanner is not "0" and the member has not removed
                // ads; in every other case, including a null config, the reason is only logged.
                if (gameConfig!!.needBanner != "0" && !MemberPao.isAdRemoved()) {
                    AdPao.initAdSdk("Game")
                } else {
                    log("不初始化广告 SDK noAD =%s", MemberPao.isAdRemoved())
                }
            } else
                log("不初始化广告 SDK noAD =%s", MemberPao.isAdRemoved())

            // The start timer is started before the status handler is registered with the config
            // JSON.
            gameConfig?.let { gameStartTimer.start(it) }
            gameStatusHandler.register(gameConfigJson)
        }
    }

    override fun onDestroy() {
        gameStartTimer.timerJob?.cancel()
        gameStartTimer.timerJob = null
        val helper = exitHelper
        // Marking the exit as pending and removing the delayed runnable stops a 3-second exit
        // armed by handleBackKey from firing after destroy, and makes later status "14" events and
        // back presses do nothing.
        if (!helper.isExitPending) {
            helper.isExitPending = true
            helper.isExitShown = false
            helper.handler.removeCallbacks(helper.delayGameExitRunnable)
        }
        super.onDestroy()
        // ThreadTask with argument 23 runs through execute2 after super.onDestroy.
        KidsThreadUtil.execute2(ThreadTask(23))
    }

    override fun onPause() {
        super.onPause()
        // The notice runs on the IPC single thread and returns through onHostCall with which = 1;
        // onResume and onStop use 0 and 2.
        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC, LifecycleTask(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // False on the first resume, true on every later one, so rewards are notified only when
        // coming back to the game.
        val isNeedNotifyReward = !isFirstResume

        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC, LifecycleTask(this, 0))

        // Marks the callback manager as Cocos2d-x for every mode except 2.
        GameCallbackManager.isCocos2dx = getGameMode() != 2

        // 非首次 onResume 时通知发放奖励
        if (isNeedNotifyReward) gameLifecycle.notifyGameReward()

        // 从会员中心返回时通知游戏
        SubscribePao.instance.getT()?.let {
            // When the user comes back from the subscription page, the game is sent a close
            // callback and the current VIP state.
            if (it.isSubscribePageBack(true)) {
                GameCallbackManager.sendGameCallback("MEMBER_CENTER_CALLBACK", "MEMBER_CENTER_CALLBACK", "close")
                GameCallbackManager.setVip(isVip = MemberPao.isVip())
            }
        }
        isFirstResume = false
    }

    override fun onStop() {
        super.onStop()
        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC, LifecycleTask(this, 2))
    }

    /**
     * 游戏场景截图
     * 使用 PixelCopy API 从游戏 Surface 复制当前画面。
     */
    private fun captureScreenshot() {
        // Only engine mode 2 is captured; the layout must exist, the game surface must be present
        // and the layout must have a non-zero size.
        if (getGameMode() != 2) return

        try {
            val effectiveView = contentLayout ?: return
            // 确认游戏视图存在
            engineView?.getGameSurfaceView() ?: return
            val width = effectiveView.width
            val height = effectiveView.height
            if (width == 0 || height == 0) return

            // The bitmap uses the content layout's size, not the surface's, and PixelCopy writes
            // the frame into it.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The copy result and bitmap are handed to PixelCopyTask, and the callback runs on the
            // main looper.
            PixelCopy.request(
                engineView?.getGameSurfaceView()!!,
                bitmap,
                { result -> PixelCopyTask(0, this, bitmap).accept(result) },
                Handler(Looper.getMainLooper())
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 游戏业务生命周期回调，由子类提供
     */
    abstract val gameLifecycle: IGameLifecycle

    /**
     * 游戏业务报告接口，由子类提供
     */
    abstract val gameReport: IGameReport

    /** The IPC-thread lifecycle notices (`LifecycleTask` 0 resume, 1 pause, 2 stop) go to the game's lifecycle. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Only LifecycleTask calls are handled; every other caller gets null.
        if (from != LifecycleTask::class.java) return null
        when (which) {
            // A null gameName returns null with no notice, and a missing classify id is sent as an
            // empty string.
            0 -> gameLifecycle.onGameResume(gameName ?: return null, gameClassifyId ?: "")
            1 -> gameLifecycle.onGamePause(gameName ?: return null, gameClassifyId ?: "")
            2 -> gameLifecycle.onGameStop()
        }
        return null
    }
}
