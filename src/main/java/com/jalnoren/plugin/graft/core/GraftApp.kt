/*
 * Connects the graft SDK to the host app through four callback objects, each a lazy instance held
 * by this object. GraftCallback answers protocol lookups and handles enter and exit notices;
 * GraftAccount reports login and VIP state from AccountPao. GraftUICallback adds a
 * GraftCapMenuView to the main page and sends verification requests through VerifyPao.
 * GraftProcessStatusCallBack keeps a foreground-process count with a resume timestamp in
 * preferences, and uses it to decide when the SDK as a whole is resumed or paused. initCallBack
 * registers only the first two objects; the other two are reached through their getters.
 */
package com.jalnoren.plugin.graft.core

import android.app.Activity
import android.text.TextUtils
import android.widget.RelativeLayout
import com.jalnoren.plugin.base.base.pop.SubscribePopup
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.base.plugins.pao.GraftPao
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.graft.ui.view.GraftCapMenuView
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.world.business.base.module.analysis.AiolosPao
import com.jalnoren.world.business.base.module.gameroute.GameRoutePao
import com.jalnoren.world.business.base.module.verify.VerifyCallBack
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader
import com.ralbetec.jalnoren.graft.BBGraftHelper
import com.ralbetec.jalnoren.graft.BBGraftInitHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import com.ralbetec.jalnoren.graft.template.IGraftAccount
import com.ralbetec.jalnoren.graft.template.IGraftCallback
import com.ralbetec.jalnoren.graft.template.IGraftCommonCallback
import com.ralbetec.jalnoren.graft.template.IGraftUICallback
import com.ralbetec.jalnoren.world.util.WorldUtil

/**
 * 子包应用盒
 */
internal object GraftApp {
    /**
     * Set only by enable(), and nothing in this object sets it back to false; isEnabled() just
     * reads it.
     */
    var enabled = false
    private val graftCallback by lazy { GraftCallback() }
    private val graftAccount by lazy { GraftAccount() }
    private val uiCallback by lazy { GraftUICallback() }
    private val processStatusCallBack by lazy { GraftProcessStatusCallBack() }

    // --------------------------------------------
    // SDK 初始化回调
    // --------------------------------------------

    internal class GraftCallback : IGraftCallback {
        override fun getHeader() = BusinessXXTeaHeader().webMergeHeaderMap

        /**
         * A null name gives null. Otherwise the route plugin's openProtocol answer is returned,
         * and an empty string comes back when the plugin is absent or answers null.
         */
        override fun dispatchProtocol(className: String?): String? {
            if (className == null) {
                return null
            } else {
                val component = GameRoutePao.instance.pluginLazy.value
                val ret = component?.openProtocol(className)
                if (ret != null) {
                    return ret
                }
            }
            return ""
        }

        /**
         * Creation and the start event are reported only when the group has a known root package,
         * but the graft state is reset for every group.
         */
        override fun onEnterGraft(group: String) {
            val pkgName = GraftResourceManager.getPackageByGroup(group)
            if (!TextUtils.isEmpty(pkgName)) {
                WorldUtil.onGameCreate(pkgName, GraftPao.getClassifyId())

                // Aiolos 进入
                AiolosPao.startEvent(
                    "E62ED602E_8160_408A_982D_B06F16C34062",
                    "首页",
                    pkgName.orEmpty()
                )

            }
            GraftProcessHelper.resetGraftState(true)

            // 延迟复位标志
            KidsThreadUtil.postToMainDelayed(500) {
                GraftProcessHelper.resetUserClick()
            }
        }

        /**
         * Unlike enter, a group with no root package leaves the graft state untouched here.
         */
        override fun onExitGraft(group: String) {
            val pkgName = GraftResourceManager.getPackageByGroup(group)
            if (!TextUtils.isEmpty(pkgName)) {
                // Aiolos 离开
                AiolosPao.endEvent(
                    "E62ED602E_8160_408A_982D_B06F16C34062",
                    "首页",
                    pkgName.orEmpty()
                )

                // Aiolos 退出
                AiolosPao.recordEvent(
                    "0811169E-25DC-6237-0A49-C6F7BEB4DEBF",
                    "首页",
                    pkgName.orEmpty()
                )

                // 日志
                KidsLog.logInfo(KidsLogTag.Analysis, "【子包-访问子包】SDK退出")

                // 上报前后台切换情况
                GraftProcessHelper.reportForegroundResume(pkgName)

                GraftProcessHelper.resetGraftState(false)
            }
        }

        /**
         * gemSource and params are ignored. The method only asks the subscribe popup to check
         * whether to show, and always reports the request as handled.
         */
        override fun toMemberCenter(gemSource: String, params: Map<String, String>): Boolean {
            SubscribePopup.checkShow()
            return true
        }
    }

    internal class GraftAccount : IGraftAccount {
        override fun isLogin(): Boolean {
            return AccountPao.isLogin()
        }

        override fun isVip(): Boolean {
            return AccountPao.isVip()
        }

        /**
         * Answered with the same VIP check that isVip uses.
         */
        override fun isSubscriber(): Boolean {
            return AccountPao.isVip()
        }

        override fun login() {
            AccountPao.toLogin()
        }

    }

    internal class GraftUICallback : IGraftUICallback {

        /**
         * Each call builds a new GraftCapMenuView with 0 and adds it to the given parent.
         */
        override fun addViewToMainPage(group: String, parentView: RelativeLayout) {
            // 动态添加皇冠按钮
            GraftCapMenuView(
                parentView.context,
                0
            ).apply {
                parentView.addView(this)
            }
        }

        override fun addDeeplinkBackView(pkgName: String?, parentView: RelativeLayout?) {
        }

        /**
         * Always answers true and does not use the activity.
         */
        override fun showMainPageLoadingView(activity: Activity): Boolean {
            return true
        }

        override fun needTrafficAccessVerify(): Boolean {
            return UserManager.shouldTrafficVerify()
        }

        /**
         * The activity is not used. The answer arrives later through the callback: true when
         * verification succeeds, false when it fails.
         */
        override fun requireParentVerify(activity: Activity, callback: IGraftCommonCallback<Boolean>) {
            // 家长验证
            VerifyPao.showVerify(ParentVerifyCallBack(callback))
        }

        /**
         * Passes scene 1 to VerifyPao. As with the parent check, success becomes true and failure
         * becomes false.
         */
        override fun requireTrafficAccessVerify(
            activity: Activity,
            callback: IGraftCommonCallback<Boolean>
        ) {
            // 流量访问验证
            VerifyPao.showVerifyForScene(1, TrafficAccessVerifyCallBack(callback))
        }

        /**
         * Adapts a VerifyCallBack to the SDK's boolean callback and drops the scene number.
         */
        private class ParentVerifyCallBack(val callback: IGraftCommonCallback<Boolean>) : VerifyCallBack {
            override fun onSuccess(scene: Int) {
                callback.onResult(true)
            }

            override fun onFail() {
                callback.onResult(false)
            }
        }

        private class TrafficAccessVerifyCallBack(val callback: IGraftCommonCallback<Boolean>) : VerifyCallBack {
            override fun onSuccess(scene: Int) {
                callback.onResult(true)
            }

            override fun onFail() {
                callback.onResult(false)
            }
        }

    }

    /**
     * The count of graft processes in the foreground lives in default preferences, not in a field.
     * Resume and pause are reported only when that count moves from 0 to 1 and, after a delay,
     * back to 0.
     */
    internal class GraftProcessStatusCallBack : KidsAppUtil.ProcessStatusCallBack {
        override fun onProcessForeground() {
            // A process that BBGraftManager does not treat as available neither changes the count
            // nor reports anything.
            if (!BBGraftManager.isAvailableProcess()) {
                return
            }
            // A negative stored value is treated as 0 before it is incremented.
            val count = Math.max(0, KidsSpUtil.getDefaultSpUtil().getInt("GRAFT_FOREGROUND_PROCESS_COUNT", 0))
            KidsLog.logInfo(KidsLogTag.Analysis, "【子包-访问子包】进程前台，进程数=${count}")
            KidsSpUtil.getDefaultSpUtil().putInt("GRAFT_FOREGROUND_PROCESS_COUNT", count + 1)

            // Only the first process to come forward stamps the resume time and reports a resume.
            // A stored 0 becomes 1 and reports; a stored 1 becomes 2 silently.
            if (count == 0) {
                KidsLog.logInfo(KidsLogTag.Analysis, "【子包-访问子包】SDK前台")

                KidsSpUtil.getDefaultSpUtil().putLong("GRAFT_RESUME_TIME", System.currentTimeMillis())

                val pkgName = GraftResourceManager.getPackageByGroup(BBGraftHelper.getGraftType())
                WorldUtil.onGameResume(pkgName, GraftPao.getClassifyId())
            }
        }

        override fun onProcessBackground() {
            if (!BBGraftManager.isAvailableProcess()) {
                return
            }
            // Decrements without going below 0: a stored 1 becomes 0, and a stored 0 stays 0.
            val current = Math.max(0, KidsSpUtil.getDefaultSpUtil().getInt("GRAFT_FOREGROUND_PROCESS_COUNT", 0))
            KidsSpUtil.getDefaultSpUtil().putInt("GRAFT_FOREGROUND_PROCESS_COUNT", Math.max(0, current - 1))
            // Re-reads the count after 500 ms. If a process has come forward in that window, the
            // count is above 0 and nothing happens. Otherwise the resource refresh runs even when
            // no resume time was stored.
            KidsThreadUtil.postToMainDelayed(500) {
                val count = Math.max(0, KidsSpUtil.getDefaultSpUtil().getInt("GRAFT_FOREGROUND_PROCESS_COUNT", 0))
                KidsLog.logInfo(KidsLogTag.Analysis, "【子包-访问子包】进程后台检查，进程数=${count}")
                if (count != 0) {
                    return@postToMainDelayed
                }
                KidsLog.logInfo(KidsLogTag.Analysis, "【子包-访问子包】SDK后台")

                // A stored time of 0 means no resume was ever stamped, so no pause is reported.
                val time = KidsSpUtil.getDefaultSpUtil().getLong("GRAFT_RESUME_TIME", 0L)
                if (time > 0) {
                    val pkgName = GraftResourceManager.getPackageByGroup(BBGraftHelper.getGraftType())
                    WorldUtil.onGamePause(pkgName, GraftPao.getClassifyId())
                }

                // 判断应用处于后台，刷新数据
                GraftResourceManager.getResource("GRAFT_HQY").refresh()
            }
        }
    }

    /**
     * Hands the graft host this app's callbacks (protocols, enter/exit, member centre; account state).
     */
    internal fun initCallBack() {
        // The UI and process-status callbacks are not registered here.
        BBGraftInitHelper.setCallback(graftCallback)
        BBGraftInitHelper.setAccountCallback(graftAccount)
    }

    internal fun enable() {
        enabled = true
    }

    internal fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Each getter creates its lazy instance on the first call and returns that same object
     * afterwards.
     */
    internal fun getGraftCallback(): GraftCallback {
        return graftCallback
    }

    internal fun getGraftAccount(): GraftAccount {
        return graftAccount
    }

    internal fun getUICallback(): GraftUICallback {
        return uiCallback
    }

    internal fun getProcessStatusCallBack(): GraftProcessStatusCallBack {
        return processStatusCallBack
    }
}
