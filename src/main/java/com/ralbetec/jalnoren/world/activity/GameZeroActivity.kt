/*
 * Adapts the host game activity to this app, acting as its own IGameLifecycle and IGameReport so
 * the base class routes game callbacks back into this object. Start success may trigger a silent
 * download, errors mark a package's resources as lost and delete its res.v file, and pause, resume
 * and stop are forwarded to WorldUtil. Completion and exit become analytics events, and a start
 * timeout queues a task on the single IPC thread whose handler, registered in the companion's
 * init, reports the failed open. The loading view is added once by showLoading and detached by
 * hideLoading.
 */
package com.ralbetec.jalnoren.world.activity

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.jalnoren.gamecore.download.GameDownloadUtil
import com.jalnoren.plugin.base.gamecore.manager.WorldGameResourceManager
import com.jalnoren.plugin.base.utils.GameRewardRightsUtil
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKey
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.plugin.base.widgets.WorldPageLoadingView
import com.jalnoren.plugin.game.activity.GameActivity
import com.jalnoren.plugin.game.activity.IGameLifecycle
import com.jalnoren.plugin.game.activity.IGameReport
import com.jalnoren.world.business.base.module.analysis.AiolosPao
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.FileUtils
import com.ralbetec.jalnoren.world.util.WorldUtil

import java.io.File

import unnamed.BannerTaskRunnable
import unnamed.CallbackNotifyTask
import unnamed.ClickSoundPlayer
import unnamed.HostLambda

open class GameZeroActivity : GameActivity(), IGameLifecycle, IGameReport {

    companion object {
        /**
         * Count used when no lose-times value is stored for a package; a stored count equal to it
         * marks the package's first recorded loss.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Runs once when the class is initialised, which happens before any instance can call
         * onGameStartTimeout, so the handler exists before a timeout task is queued.
         */
        init {
            // The start timeout's task (BannerTaskRunnable 0, the ident) reports the failed open, as the running
            // GameActivity's timeout does on the same IPC thread (reportOpenFailed).
            HostLambda.register(BannerTaskRunnable::class.java, 0) { _, _, _ ->
                WorldUtil.gameOpenFailed(HostLambda.current().arg(0) as String)
                // The handler ignores its three parameters and reads the ident from
                // HostLambda.current(); a non-String first argument would throw on the cast.
                null
            }
        }
    }

    /**
     * Null means no loading view is attached; showLoading sets it and hideLoading clears it.
     */
    @JvmField
    var loadingView: WorldPageLoadingView? = null

    override val logSubTag: String
        get() = ""

    /**
     * Reports success first, then decides on the silent download from the time elapsed since first
     * install.
     */
    override fun onGameStartSuccess(config: GameConfig) {
        WorldUtil.gameOpenSuccess(config.ident)
        val currentTimeMillis = System.currentTimeMillis()
        val context: Context = BBModuleManager.getContext()
        val packageName = context.packageName
        // 应用首次安装时间，获取失败按 0 处理
        val firstInstallTime = try {
            context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (e: Exception) {
            e.printStackTrace()
            // With a zero install time, betweenTime becomes the current epoch milliseconds, far
            // above two minutes, so a failed lookup leads to the download branch.
            0L
        }
        val betweenTime = currentTimeMillis - firstInstallTime
        // Example: installed 90 s ago gives betweenTime = 90000, which is in range, so no
        // download. Installed 3 min ago gives 180000, which is out of range, so the download
        // starts unless memory is limited. A negative value, from a clock set before the install
        // time, also falls outside the range.
        if (betweenTime in 0..120_000L) {
            log("【静默下载】安装到现在时间：betweenTime=%s毫秒 不触发静默下载", betweenTime)
        } else {
            // 游戏启动成功并且不是刚安装的，开始静默下载（启动时间距离安装时间）
            if (UIUtil.isMemoryLimited()) {
                log("【静默下载】低内存手机不触发静默下载")
            } else {
                log("【静默下载】安装到现在时间：betweenTime=%s毫秒, 超2分钟触发静默下载", betweenTime)
                WorldUtil.startSilentDownload()
            }
        }

    }

    override fun onGameError(config: GameConfig) {
        // 清理异常的资源数据
        WorldGameResourceManager.getInstance().run {
            val packageIdent = config.ident
            // 游戏通知并设置子包 resource 目录下 res.v 文件丢失状态
            if (!SpKey.GameLoseConfig.get<Boolean>()) {
                KidsLog.logInfo(KidsLogTag.GamePackage, "开关关闭，不处理资源判断")
            } else {
                KidsLog.logInfo(KidsLogTag.GamePackage, "游戏通知并设置子包 %s 文件丢失状态", packageIdent)
                SpKeyGame.GameResourceLoseTimes.run {
                    // Example: nothing stored gives 0, so the delete flag is set and 1 is saved.
                    // The next error reads 1 and saves 2, leaving the flag untouched.
                    var times = (get<Int>(packageIdent) ?: DEFAULT_VALUE) as Int
                    if (times == DEFAULT_VALUE) {
                        SpKeyGame.GameResourceLoseDelete.set(packageIdent, true)
                    }
                    times++
                    set(packageIdent, times)
                }
                // 清理无效资源
                FileUtils.delete(
                    File(GameDownloadUtil.getGameRootPath(packageIdent), "resource/res.v")
                )
            }
        }
        // Runs whether or not the lose-config switch is on, so the notify task is queued for every
        // error.
        KidsThreadUtil.executeOnIpcThread(
            CallbackNotifyTask(
                config, 26
            )
        )
    }

    override fun onGamePause(packageIdent: String, classifyId: String) {
        WorldUtil.onGamePause(packageIdent, classifyId)
    }

    override fun onGameResume(packageIdent: String, classifyId: String) {
        WorldUtil.onGameResume(packageIdent, classifyId)
    }

    /**
     * Completion and exit record different event ids with the same classify key and ident
     * arguments.
     */
    override fun onGameComplete(config: GameConfig) {
        AiolosPao.recordEvent(
            "0811169E-25DC-6237-0A49-C6F7BEB4DEBF",
            ClickSoundPlayer.getClassifyKey("分类_", config.classifyId),
            config.ident
        )
    }

    override fun onGameExit(config: GameConfig) {
        AiolosPao.recordEvent(
            "E62ED602E_8160_408A_982D_B06F16C34062",
            ClickSoundPlayer.getClassifyKey("分类_", config.classifyId),
            config.ident
        )
    }

    override fun onGameStop() {
        // Takes the ident from GamePao instead of a GameConfig, since this callback receives none.
        WorldUtil.onGameStop(GamePao.getIdent())
    }

    override fun showLoading(rootView: ViewGroup) {
        // The null check makes repeated calls add nothing while a view is already attached.
        if (loadingView == null) {
            loadingView = WorldPageLoadingView(this)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            rootView.addView(loadingView, params)
            loadingView?.pagView?.play()
        }
    }

    /**
     * Detaches the view only if it has a parent, then clears the field so the next showLoading
     * builds a fresh one; a second call finds null and does nothing.
     */
    fun hideLoading() {
        loadingView?.parent?.let { (it as ViewGroup).removeView(loadingView) }
        loadingView = null
    }

    override fun onGameStartTimeout(config: GameConfig) {
        // The runnable carries the ident and 0, which selects the handler registered in the
        // companion init.
        KidsThreadUtil.executeOnSingle(
            KidsThreadUtil.SingleTag.IPC, BannerTaskRunnable(config.ident, 0)
        )
    }

    /**
     * Both providers return this activity, so the base class calls straight back into these
     * overrides.
     */
    override val gameLifecycle: IGameLifecycle
        get() = this

    override val gameReport: IGameReport
        get() = this

    override fun log(msg: String, vararg args: Any) {
        logD(msg, *args)
    }

    override fun notifyGameReward() {
        GameRewardRightsUtil.notifyGameReward()
    }
}
