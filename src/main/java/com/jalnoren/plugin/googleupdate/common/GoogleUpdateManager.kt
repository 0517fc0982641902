/*
 * Drives Google Play in-app updates from a single shared object. initUpdateManager queries Play
 * once, caches the answer and registers a listener that reports each change of download status.
 * prepareUpdateData merges that answer with the remote update config, and canShowUpdate and
 * startUpdateFlow use the result to choose between a forced IMMEDIATE flow and a FLEXIBLE prompt
 * shown at most once per UTC day. The resume methods act only after startUpdateFlow has stored a
 * type, which in turn needs init's success callback to have cached the Play info first.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.KidsAppUtil
import com.jalnoren.utils.KidsNetUtil
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.AvatarStore
import com.ralbetec.android.base.util.LogUtil
import com.ralbetec.android.config.library.BBConfig
import jonathanfinerty.once.KidsOnce

/**
 * 谷歌内更新管理类
 */
object GoogleUpdateManager {

    /** 当前缓存的下载状态 */
    private var installStatus = InstallStatus.UNKNOWN

    /** 谷歌应用内更新的 AppUpdateManager，为了获取最新的数据 */
    private lateinit var mAppUpdateManager: AppUpdateManager

    /** 是否请求过应用内更新 */
    private var requested = false

    /** 下载状态的监听 */
    private lateinit var mInstallStateUpdatedListener: InstallStateUpdatedListener

    /** 从谷歌拿到的app情况 */
    private var appUpdateInfo: AppUpdateInfo? = null

    /** 没有可用的更新方式 */
    private const val UNSET_TYPE = -1

    /** 当前可以更新的版本 */
    var availableVersionCode = 0

    /** 处理之后的数据 */
    private var updateDataBean: UpdateDataBean? = null

    /** 默认的sp保存更新提醒时间的key */
    private const val SHOW_TIME_PREF_KEY = "plugin_google_update_show_time"

    /**目前的更新方式*/
    var updateType = UNSET_TYPE

    /** 是否可以应用内更新 */
    private fun isNewVersionAvailable() = if (KidsNetUtil.isConnect()) {
        // True only when the configured target version exceeds the installed code, e.g. target 120
        // against installed 118; a missing config or target gives false.
        BBConfig.getInstance().updateConfig?.targetUpdateVersion?.let { it > KidsAppUtil.getAppVersionCode() }
            ?: false
    } else false

    /** 准备数据 */
    private fun prepareUpdateData() {
        val configBean = BBConfig.getInstance().updateConfig
        if (null == configBean) {
            LogUtil.debug("PluginGoogleUpdate", "全局配置无更新")
            return
        }

        // This and the next check leave updateDataBean null, so later decisions then treat the
        // update as not forced.
        if (!KidsNetUtil.isConnect()) return

        // Both values are set only by the success callback in initUpdateManager, so this returns
        // until Play has answered with an available update.
        if (null == appUpdateInfo || availableVersionCode == 0) {
            LogUtil.debug("PluginGoogleUpdate", "谷歌市场还没打开成功")
            return
        }

        updateDataBean = UpdateDataBean().apply {
            if (isNewVersionAvailable()) setUpdate("1")
            // Forced only when a visible MandatoryUpdate button exists; the bean carries both
            // flags as "1".
            if (hasMandatoryButton()) setForce("1")
        }
    }

    /** 是否到了显示的时候 */
    private fun isShowTimeExpired(): Boolean {
        val sp = AvatarStore.getNamed("Cocos2dxPrefsFile")
        // A stored 0 means never shown. The test is inequality, so any other day, even an earlier
        // one after a clock change, counts as due.
        return getCurrentDay() != sp.getLong(SHOW_TIME_PREF_KEY, 0)
    }

    /** 是否有强制更新按钮 */
    private fun hasMandatoryButton(): Boolean {
        val updateConfig = BBConfig.getInstance().updateConfig ?: return false
        updateConfig.buttonList.forEach {

            // Buttons with isShow 0 are ignored, so a hidden MandatoryUpdate button never forces
            // an update.
            if (it.isShow == 0) return@forEach

            if (it.actionCode == "MandatoryUpdate") {
                return true
            }
        }
        return false
    }

    /**
     * 开启页面更新流程
     */
    fun startUpdateFlow() {
        //最新的信息为空
        if (null == appUpdateInfo) {
            LogUtil.info("PluginGoogleUpdate", "data is empty" + (updateDataBean == null) + " " + (appUpdateInfo == null))
            return
        }

        //更新类型
        val isForce = (updateDataBean?.isUpdate == true && updateDataBean?.isForce == true)
        // IMMEDIATE needs both bean flags and Play's permission; without them it falls back to
        // FLEXIBLE.
        updateType = if (isForce && appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) == true) {
            AppUpdateType.IMMEDIATE
        } else {
            //如果今天可以弹
            if (isShowTimeExpired()) {
                if (appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) == true) {
                    // The day is recorded while the type is chosen, before the activity check
                    // below, so a missing main activity still uses up today's prompt.
                    saveShowTime()
                    AppUpdateType.FLEXIBLE
                } else UNSET_TYPE
            } else UNSET_TYPE
        }

        LogUtil.info("PluginGoogleUpdate", "current update type is " + updateType)

        //没有更新的类型
        if (updateType == UNSET_TYPE) return

        //更新
        ActivityManager.getDefault().mainActivity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                UpdateEventReporter.reportTryEvent()
                LogUtil.debug("PluginGoogleUpdate", "打开更新")
                // The stored updateType is later read by the resume methods to decide whether they
                // act.
                mAppUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    updateType,
                    activity,
                    9008
                )
            }
        }
    }

    /** 初始化所管理的类 */
    fun initUpdateManager() {
        if (!KidsNetUtil.isConnect()) return
        // Offline startup returns before this assignment, leaving the manager and the listener
        // unset for the rest of the session.
        val manager = AppUpdateManagerFactory.create(BBModuleManager.getContext())
        mAppUpdateManager = manager
        //onUpdateInfo
        val updateInfoTask =
            manager.appUpdateInfo
        //请求失败
        updateInfoTask.addOnFailureListener { e ->
            e.printStackTrace()
        }
        //请求完成
        updateInfoTask.addOnCompleteListener { task ->
            try {
                // Reading result rethrows the task's failure, so "complete" is logged only for a
                // successful query.
                task.result
                LogUtil.info("PluginGoogleUpdate", "complete")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        updateInfoTask.addOnSuccessListener { info ->
            requested = true
            val canUpdate = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            LogUtil.info("PluginGoogleUpdate", "updateAvailability:" + canUpdate)
            if (canUpdate) {
                //把信息需要的信息缓存进来
                appUpdateInfo = info
                availableVersionCode = info.availableVersionCode()
                // The info stays cached even when neither type is allowed, but the bean is not
                // built, so both types are then checked again against Play.
                if (!info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && !info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    LogUtil.info("PluginGoogleUpdate", "sdk don`t allow update")
                    return@addOnSuccessListener
                }
                prepareUpdateData()
            } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                //下载完成等待更新
                LogUtil.error("PluginGoogleUpdate", "DOWNLOADED")
                ActivityManager.getDefault().mainActivity?.let {
                    mAppUpdateManager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        it,
                        9008
                    )
                }
            }
        }

        //下载状态回调，下载状态更改时触发
        mInstallStateUpdatedListener = InstallStateUpdatedListener {
            // Duplicate callbacks with the same status are dropped, so each stage is reported once
            // per change.
            if (installStatus == it.installStatus()) return@InstallStateUpdatedListener
            //缓存状态
            installStatus = it.installStatus()

            //发送事件
            UpdateEventReporter.reportEventByStage(installStatus)
        }
        mAppUpdateManager.registerListener(mInstallStateUpdatedListener)
    }

    /** 是否可以更新 */
    fun canShowUpdate(): Boolean {
        if (null == appUpdateInfo) {
            LogUtil.info("PluginGoogleUpdate", "data is empty" + (updateDataBean == null) + " " + (appUpdateInfo == null) + " requested " + requested)
            // When Play has not answered yet, the check is left unmarked so a later call can still
            // mark it.
            if (requested) {
                KidsOnce.markDone("CheckedAppUpdate")
            }
            return false
        }
        //标记已检查过更新
        KidsOnce.markDone("CheckedAppUpdate")
        //判断更新方式
        val isForce = (updateDataBean?.isUpdate == true && updateDataBean?.isForce == true)
        // Same decision as startUpdateFlow, but this does not save the show time, so asking does
        // not use up the day.
        if (isForce && appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) == true) {
            //是强制更新
            return true
        } else {
            //是否显示过
            if (!isShowTimeExpired()) return false
            //不支持的直接返回
            if (appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) != true) return false
            return true
        }
    }

    /** 灵活更新下载完成后提示安装 */
    fun resumeFlexibleUpdate() {
        // This acts only after startUpdateFlow chose FLEXIBLE. A downloaded update is then
        // installed through an IMMEDIATE flow, or completed directly where Play allows none.
        if (updateType != AppUpdateType.FLEXIBLE) return
        //下载好了，弹窗让安装
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                ActivityManager.getDefault().mainActivity?.let {
                    // An exception from starting the flow or from completeUpdate is caught and
                    // printed, so a failed install attempt does not crash the caller.
                    if (!it.isFinishing) {
                        try {
                            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                mAppUpdateManager.startUpdateFlowForResult(
                                    info,
                                    AppUpdateType.IMMEDIATE,
                                    it,
                                    9008
                                )
                            } else {
                                mAppUpdateManager.completeUpdate()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /** 继续进行中的立即更新 */
    fun resumeImmediateUpdate() {
        if (updateType != AppUpdateType.IMMEDIATE) return
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                ActivityManager.getDefault().mainActivity?.let {
                    mAppUpdateManager.startUpdateFlowForResult(
                        info,
                        AppUpdateType.IMMEDIATE,
                        it,
                        9008
                    )
                }
            }
        }
    }

    /** 显示了更新交互，保存最后一次显示的时间 */
    private fun saveShowTime() {
        val sp = AvatarStore.getNamed("Cocos2dxPrefsFile")
        sp.putLong(SHOW_TIME_PREF_KEY, getCurrentDay())
    }

    /** 获取从1970年起的天数 */
    private fun getCurrentDay(): Long {
        // Integer division gives whole UTC days since the epoch, e.g. 172800000 ms becomes 2.
        return (System.currentTimeMillis() / 1000 / 60 / 60 / 24)
    }

}
