/*
 * Shows a feed ad inside a community-grid cell sized to match the community cards. On each attach,
 * the cell clears its container and then either asks the ad base to show a feed ad into it or, if
 * none is ready, subscribes to FeedAdProduceEvent. Handler 21 ends that wait and runs the attach
 * again. On detach, the cell closes the ad by the requestId it stored and drops any pending
 * subscription. A hierarchy listener toggles the loading view as ad views are added and removed,
 * and lifecycle resume and pause are passed on to the ad base.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FeedAdProduceEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemMainAdsBinding
import com.jalnoren.service.coloring.api.ad.AdBasePao
import com.jalnoren.service.coloring.api.ad.interfaces.ShowFeedsIntent
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import io.reactivex.disposables.Disposable
import unnamed.HostLambda
import unnamed.UnsupportedCallHelper

class CommunityAdsViewHolder(parent: ViewGroup) :
    QuickViewHolder(R.layout.color_item_main_ads, parent), View.OnAttachStateChangeListener,
    LifecycleEventObserver {

    companion object {
        init {
            // UnsupportedCallHelper 21 (the waiting cell's FeedAdProduceEvent, posted when FeedsManager.load has an ad):
            // the wait ends and the cell takes the ad as an attach with an ad ready does.
            HostLambda.register(UnsupportedCallHelper::class.java, 21) { _, _, _ ->
                val holder = HostLambda.current().arg(0) as CommunityAdsViewHolder
                // Disposing first matters because the re-run attach may subscribe again and
                // overwrite the field. Without it, the earlier subscription would stay live with
                // no reference left to it.
                holder.feedAdProduceDisposed?.dispose()
                holder.feedAdProduceDisposed = null
                holder.onViewAttachedToWindow(holder.itemView)
                null
            }
        }
    }

    /**
     * Non-null only while the cell is attached and waiting for an ad. It is cleared when the event
     * arrives or when the cell detaches.
     */
    var feedAdProduceDisposed: Disposable? = null
    val binding: ColorItemMainAdsBinding by lazy {
        ColorItemMainAdsBinding.bind(itemView)
    }

    /**
     * Empty until the first successful show. It is passed to closeFeeds on detach, and a later
     * failed show does not reset it.
     */
    var requestId: String = ""

    init {
        // Gives the cell a white, rounded, thinly stroked card background, scaled to the screen
        // like the community cards.
        binding.root.background = DrawableBuilder().apply {
            setStrokeWidth(scaleInt(4))
            setSolidColor(Color.WHITE)
            setStrokeColor(0x26000000)
            setCornerRadius(scaleFloat(12f))
        }.build()
        // The holder listens to its own itemView, so the ad's lifetime follows the cell's
        // attachment rather than the bind.
        itemView.addOnAttachStateChangeListener(this)
        binding.adsContainer.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            // Removing an ad view brings the loader back, so the removeAllViews on attach shows it
            // again until a new ad view is added.
            override fun onChildViewRemoved(parent: View?, child: View?) {
                binding.loadingView.visible = true
            }

            override fun onChildViewAdded(parent: View?, child: View?) {
                binding.loadingView.visibility = View.GONE
            }
        })
        // 占位条目调整，保持与社区条目长宽一致
        with(binding.spacer) {
            layoutParams?.let { param ->
                param.width = MainThemeListHelper.getMainItemWidth()
                // The height follows from the width and the card aspect ratio. For example, a
                // width of 300 gives 300 / 0.5778 ≈ 519.2, which truncates to 519.
                param.height = (param.width / 0.5778).toInt()
                layoutParams = param
            }
        }
        with(binding.adsContainer) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { param ->
                param.topMargin = scaleInt(4)
                param.leftMargin = scaleInt(4)
                param.rightMargin = scaleInt(4)
                param.bottomMargin = scaleInt(4)
                layoutParams = param
            }
        }
    }

    /**
     * Acts only when this holder is registered with a lifecycle. Resume and pause go to the ad
     * base together with the last tracked activity, and all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                val activity = ActivityManager.getInstance().lastActivity
                AdBasePao.getInstance().getAdBase()?.resumeFeeds(activity)
            }
            Lifecycle.Event.ON_PAUSE -> {
                val activity = ActivityManager.getInstance().lastActivity
                AdBasePao.getInstance().getAdBase()?.pauseFeeds(activity)
            }
            else -> {}
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // Clears whatever ad the cell showed before, which also makes the loading view visible
        // again.
        binding.adsContainer.removeAllViews()
        // Comparing with true treats a missing ad base the same as no ads being available, so that
        // case also waits for the event.
        if (AdBasePao.getInstance().getAdBase()?.hasFeedAdsAvailable() == true) {
            val activity = ActivityManager.getInstance().lastActivity
            AdBasePao.getInstance().getAdBase()?.showFeeds(
                activity,
                binding.adsContainer
            ) { shown ->
                if (shown is ShowFeedsIntent.Success) {
                    // Stored for closeFeeds on detach. A null requestId is kept as an empty
                    // string.
                    requestId = shown.requestId.orEmpty()
                    // 信息广告结果展示--成功
                    AiolosPoint(AiolosEvent.AD_FEEDS_SHOW_RESULT)
                        .setPageName("社区")
                        .setExtra("成功")
                        .report()
                    AiolosPoint(AiolosEvent.AD_REWARD_SHOW)
                        .setPageName(
                            if (TextUtils.isEmpty("社区")) AioAdPoint.getAdLabel() else "社区"
                        )
                        .setExtra("信息流广告")
                        .report()
                    // 神灯-信息流广告-展示
                    SharjahPoint(SharjahEvent.AD_SHOW)
                        .addParam("信息流广告", "type")
                        .report("function", "社区", "result", "成功")
                }
            }
        } else {
            // Delivered on the main thread. Handler 21 receives this holder as arg(0) and runs the
            // attach again once an ad has been produced.
            feedAdProduceDisposed = KidsRxBus.subscribeClassOnMain(
                this, FeedAdProduceEvent::class.java,
                UnsupportedCallHelper(this, 21)
            )
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Runs on every detach, even when no ad was shown, and uses whatever requestId was last
        // stored.
        val activity = ActivityManager.getInstance().lastActivity
        AdBasePao.getInstance().getAdBase()?.closeFeeds(
            requestId,
            activity
        )
        feedAdProduceDisposed?.dispose()
        feedAdProduceDisposed = null
    }

}
