/*
 * Finishes main-screen setup once the content view is inflated: installs and initialises the view,
 * queues the pre-create init, reports launch time as a bucketed analytics event, binds the popup
 * counter to the lifecycle and the popup-event bus, and, for non-princess apps, shows the graft
 * layout and hands it to the graft manager. setContentView must come first, because the graft
 * layout is looked up inside that view.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.PopupEvent
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.ralbetec.jalnoren.graft.BBGraftManager
import unnamed.ThemeLastTimeConsumer

internal class ColorMainActivityOnContentViewInflated(private val activity: ColorMainActivity) : suspend (View) -> Unit {
    override suspend fun invoke(view: View) {
        activity.setContentView(view)
        activity.initView(view)
        // Posting runs onBeforeCreateInit later from the handler's queue, not inline during this
        // call.
        activity.activityCreateInitHandler.post {
            activity.activityCreateInitHandler.onBeforeCreateInit()
        }
        // 埋点上报启动时间(标准版埋点)
        // The process start time exists from Android 7.0; earlier systems keep the over-60-seconds bucket.
        val time = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000 else -1L
        // Time is whole seconds since process start; for example 7 seconds selects the second
        // bucket, and the -1 from older systems matches no range and falls to the last one.
        val section = let {
            when {
                time in 0..5 -> "0-5秒"
                time > 5 && time <= 10 -> "6-10秒"
                time > 10 && time <= 20 -> "11-20秒"
                time > 20 && time <= 60 -> "21-60秒"
                else -> "60秒以上"
            }
        }
        AioClickPoint(AiolosEvent.COMMON_LAUNCH_TIME).apply {
            pageName = section
        }.report()
        // 弹窗计数器跟随页面生命周期，并订阅弹窗事件
        (activity.popupCounter).let {
            activity.lifecycle.addObserver(it)
            KidsRxBus.subscribeClass(
                it,
                PopupEvent::class.java,
                ThemeLastTimeConsumer(27, it, activity)
            )
        }
        // 显示嫁接图层并挂载到主页
        if (GraftColoringPao.isNotPrincessApp()) {
            val layout = activity.findViewById<RelativeLayout>(com.jalnoren.plugin.color.R.id.graft_layout)
            layout.visibility = View.VISIBLE
            BBGraftManager.getInstance().addViewToMainPage("GRAFT_PRINCESS", layout)
        }
    }
}
