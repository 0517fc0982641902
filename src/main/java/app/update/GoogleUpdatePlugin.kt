/*
 * Exposes the Google in-app update flow as a routed update plugin. `request()` sets up
 * `GoogleUpdateManager`, `isUpdate()` asks whether an update can be shown, and
 * `launchJalnorenUpdate()` starts the flow. A companion flag makes the flow start at most once per
 * process. Lifecycle callbacks resume pending immediate or flexible updates. Results with request
 * code 9008 report a cancel and post a window-finished event.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.routing.ActivityLifecycleHooks
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle
import com.jalnoren.aroter.interfaces.IARouteActivityResult
import com.jalnoren.plugin.googleupdate.common.GoogleUpdateManager
import com.jalnoren.plugin.googleupdate.common.UpdateEventReporter
import com.jalnoren.plugins.interfaces.IJalnorenUpdate
import com.jalnoren.utils.KidsAppUtil
import com.jalnoren.utils.rxbus.KidsEvent
import com.jalnoren.utils.rxbus.KidsRxBus
import jonathanfinerty.once.KidsOnce

@Route(path = "/Plugin_GoogleUpdate/GoogleUpdate")
class GoogleUpdatePlugin : IJalnorenUpdate, IARouteActivityLifecycle, IARouteActivityResult {
    /**
     * Companion state is shared by every instance, and nothing in this class ever resets it.
     */
    companion object {

        const val TAG = "PluginGoogleUpdate"

        // 是否已启动谷歌更新流程
        var updateLaunched = false
    }

    override fun isUpdate(): Boolean {
        // Once the flow has started, this gives false without asking the manager.
        if (updateLaunched) {
            return false
        }
        return GoogleUpdateManager.canShowUpdate()
    }

    override fun launchJalnorenUpdate() {
        // Runs on every call, including repeat calls after the flow has started.
        KidsOnce.beenDone("CheckedAppUpdate")
        if (!updateLaunched) {
            // 记录谷歌自带弹窗已触发
            updateLaunched = true
            // The flag is set before this call, so a second launch never restarts the flow, even
            // if this one does not complete.
            GoogleUpdateManager.startUpdateFlow()
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored; for 9008 the finish event is posted whatever the
        // result code.
        if (requestCode == 9008) {
            // 用户取消更新时上报事件
            if (resultCode == Activity.RESULT_CANCELED) {
                UpdateEventReporter.reportSixthEvent()
            }
            KidsRxBus.post(KidsEvent.APP_UPDATE_WINDOW_FINISH)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (ActivityLifecycleHooks.isMainActivity(this, activity)) {
            GoogleUpdateManager.resumeImmediateUpdate()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Unlike the immediate update, this runs on the start of any activity, as long as the app
        // is in the foreground.
        if (KidsAppUtil.isAppOnForeground()) {
            GoogleUpdateManager.resumeFlexibleUpdate()
        }
    }

    /**
     * Intentionally empty; the manager is set up in `request()` instead.
     */
    override fun init(context: Context) {

    }

    override fun release() {
        KidsRxBus.unregisterAll(this)
    }

    override fun request() {
        GoogleUpdateManager.initUpdateManager()
    }
}
