/*
 * Shows a feed ad inside a card-styled cell of the main list. On attach it empties the ad
 * container and then either shows an ad at once, when the ad service reports one is available, or
 * subscribes to FeedAdProduceEvent on KidsRxBus and shows one when that event arrives. A hierarchy
 * listener on the container hides the loading view when an ad view is added and shows it again
 * when one is removed. A successful show stores the request id, which detach later passes to
 * closeFeeds, and detach also disposes any pending subscription. Resume and pause events are
 * forwarded to the ad service once the holder is added as an observer to a lifecycle.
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
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FeedAdProduceEvent
import com.jalnoren.plugin.color.databinding.ColorItemMainAdsBinding
import com.jalnoren.service.coloring.api.ad.AdBasePao
import com.jalnoren.service.coloring.api.ad.interfaces.ShowFeedsIntent
import com.ralbetec.jalnoren.color.data.item.MainItem
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import io.reactivex.disposables.Disposable

class MainAdsViewHolder(view: View) : MainViewHolder(view), LifecycleEventObserver {
    companion object {
        const val ITEM_TYPE = 0
    }

    val binding = ColorItemMainAdsBinding.bind(view)

    /**
     * Empty until a show succeeds on this holder; a null id from the service is stored as an empty
     * string. Detach passes this value to closeFeeds.
     */
    var requestId = ""
    /**
     * Set only when no ad was ready at attach time. Detach disposes it so that a late event cannot
     * show an ad into a detached or recycled container.
     */
    var feedAdProduceDisposed: Disposable? = null

    init {
        // 背景
        binding.root.background = DrawableBuilder().run {
            strokeWidth = 4.scaleInt
            solidColor = Color.WHITE
            strokeColor = 0x26_00_00_00
            cornerRadius = 12f.scaleFloat
            build()
        }

        // removeAllViews in onViewAttachedToWindow fires onChildViewRemoved for each child it
        // removes, so the loading view comes back until the next ad view is added. An empty
        // container fires nothing and keeps its current state.
        binding.adsContainer.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View) {
                binding.loadingView.visibility = View.GONE
            }

            override fun onChildViewRemoved(parent: View?, child: View) {
                binding.loadingView.setVisible(true)
            }
        })
    }

    override fun onBindData(item: MainItem) {
        super.onBindData(item)
        // Keeps the card's aspect ratio: the height is the item width divided by 0.5778. For
        // example, a width of 520 gives 899.96, which toInt truncates to 899. The step is skipped
        // if the spacer has no layout params yet.
        binding.spacer.layoutParams?.let {
            it.width = MainThemeListHelper.getMainItemWidth()
            it.height = (it.width / 0.5778).toInt()
            binding.spacer.layoutParams = it
        }

        (binding.adsContainer.layoutParams as? ViewGroup.MarginLayoutParams ?: return).apply {
            topMargin = 4.scaleInt
            leftMargin = 4.scaleInt
            rightMargin = 4.scaleInt
            bottomMargin = 4.scaleInt
            binding.adsContainer.layoutParams = this
        }
    }

    /**
     * Acts on ActivityManager's last activity rather than on the source owner, and ignores every
     * event except resume and pause.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> AdBasePao.iAdBase?.resumeFeeds(ActivityManager.getInstance().lastActivity)
            Lifecycle.Event.ON_PAUSE -> AdBasePao.iAdBase?.pauseFeeds(ActivityManager.getInstance().lastActivity)
            else -> {}
        }
    }

    override fun onViewAttachedToWindow(item: MainItem) {
        super.onViewAttachedToWindow(item)
        // 添加广告
        binding.adsContainer.removeAllViews()
        // The comparison with true makes a null ad service fall into the waiting branch. In that
        // case showFeeds later does nothing, because its call on the service is null-safe.
        if (AdBasePao.iAdBase?.hasFeedAdsAvailable() == true) {
            showFeeds()
        } else {
            // 等待信息流广告生产完成后再展示
            feedAdProduceDisposed = KidsRxBus.subscribeClassOnMain(
                this,
                FeedAdProduceEvent::class.java
            ) { showFeeds() }
        }
    }

    /**
     * Asks the ad service to render into adsContainer. Only a Success intent is handled: it
     * records the request id and reports one feed-result point and one show point to Aiolos, plus
     * a show point to Sharjah. Any other intent is ignored, so the loading view stays visible.
     */
    private fun showFeeds() {
        AdBasePao.iAdBase
            ?.showFeeds(ActivityManager.getInstance().lastActivity, binding.adsContainer) { intent ->
                if (intent is ShowFeedsIntent.Success) {
                    requestId = intent.requestId.orEmpty()
                    // 信息流广告
                    val pageName = "涂色首页"
                    AiolosPoint(AiolosEvent.AD_FEEDS_SHOW_RESULT).apply {
                        this.pageName = pageName
                        extra = "成功"
                    }.report()
                    AiolosPoint(AiolosEvent.AD_REWARD_SHOW).apply {
                        this.pageName = if (TextUtils.isEmpty(pageName)) AioAdPoint.DEFAULT_PAGE else pageName
                        extra = "信息流广告"
                    }.report()
                    SharjahPoint(SharjahEvent.AD_SHOW).apply {
                        addParam("信息流广告", "type")
                        addParam(pageName, "function")
                        addParam("成功", "result")
                    }.report()
                }
            }
    }

    override fun onViewDetachedFromWindow(item: MainItem) {
        super.onViewDetachedFromWindow(item)
        // Closes the ad by the last stored request id, which is still the empty string if no show
        // has succeeded on this holder.
        AdBasePao.iAdBase?.closeFeeds(requestId, ActivityManager.getInstance().lastActivity)

        // Nulled after disposing so that the next attach starts without a stale subscription.
        feedAdProduceDisposed?.dispose()
        feedAdProduceDisposed = null
    }

}
