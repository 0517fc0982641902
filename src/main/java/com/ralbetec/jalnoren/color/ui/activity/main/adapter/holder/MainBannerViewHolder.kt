/*
 * Shows the image banner as a full-width row at the top of the staggered main list. On bind it
 * feeds bannerList into ImageAdapter, sets the loop time, and shows the indicator only when there
 * is more than one image. Lifecycle events recreate, start, stop and destroy the banner and report
 * a banner-show point on resume. While the cell is attached, a page callback restarts autoplay
 * five seconds after a page is selected and cancels that pending restart as soon as the user drags
 * again.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.app.inithelper.config.DiyIndexBannerConfigBean
import com.jalnoren.plugin.color.databinding.ColorItemMainContentBannerBinding
import com.ralbetec.jalnoren.color.data.item.MainBannerItem
import com.ralbetec.jalnoren.color.data.item.MainItem
import com.ralbetec.jalnoren.color.ui.view.banner.CustomBannerIndicator
import com.ralbetec.jalnoren.color.ui.view.banner.ImageAdapter

class MainBannerViewHolder(
    view: View,
    onBannerItemClickListener: (data: DiyIndexBannerConfigBean.BannerConfig) -> Unit
) : MainViewHolder(view), LifecycleEventObserver {
    companion object {
        const val BANNER_TYPE = 0
    }


    val binding = ColorItemMainContentBannerBinding.bind(view)
    /**
     * Created once per holder and reused on every bind that needs an indicator.
     */
    private val indicator = CustomBannerIndicator(view.context)
    private val adapter = ImageAdapter(onBannerItemClickListener)

    // 恢复自动轮播
    private val resumePlayTask = Runnable { binding.banner.start() }

    /**
     * A drag moves the scroll state away from idle, which removes any queued restart. The
     * selection that follows posts a fresh 5000 ms restart, so autoplay resumes only after five
     * quiet seconds.
     */
    private val pagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.banner.postDelayed(resumePlayTask, 5000L) //检测用户是否在5秒内再次滑动
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state != ViewPager2.SCROLL_STATE_IDLE) binding.banner.removeCallbacks(resumePlayTask)
        }
    }

    /**
     * Replacing the layout params in the constructor makes the cell span every column, whatever
     * params inflation gave it.
     */
    init {
        // 横幅占满整行
        itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { isFullSpan = true }
        binding.banner.setAdapter(adapter, true)
    }

    /**
     * The cast throws if the item is not a MainBannerItem, and the base bind is not called. A list
     * of size 1 removes the indicator, while any other size, including 0, sets it.
     */
    override fun onBindData(item: MainItem) {
        val realItem = item as MainBannerItem
        binding.banner.setLoopTime(realItem.loopTime)
        adapter.setDatas(realItem.bannerList)
        // 设在指示器，[仅一张图时] 不显示指示器
        if (realItem.bannerList.size == 1) binding.banner.removeIndicator()
        else binding.banner.setIndicator(indicator)
    }

    /**
     * Create rebuilds the banner, start and stop control autoplay, destroy releases it, and resume
     * only reports analytics. Other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                binding.banner.recreate()
            }

            Lifecycle.Event.ON_START -> {
                binding.banner.start()
            }

            Lifecycle.Event.ON_RESUME -> {
                AiolosPoint(AiolosEvent.COMMON_PAGE_MAIN_BANNER_SHOW).report()
            }

            Lifecycle.Event.ON_STOP -> {
                binding.banner.stop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                binding.banner.destroy()
            }

            else -> {}
        }
    }

    override fun onViewAttachedToWindow(item: MainItem) {
        super.onViewAttachedToWindow(item)
        // 用于支持[RecyclerView不重建时], 检测上一次滑动，恢复动画播放
        binding.banner.viewPager2.registerOnPageChangeCallback(pagerCallback)
    }

    override fun onViewDetachedFromWindow(item: MainItem) {
        super.onViewDetachedFromWindow(item)
        binding.banner.viewPager2.unregisterOnPageChangeCallback(pagerCallback)
    }
}
