/*
 * Home screen view that holds the content list, a MainTabView, a tab-keyed background, VIP and
 * remove-ad views, a BGM button and a no-network view. The list and the tabs are kept in step both
 * ways: scrolling maps the list position to a tab index through the adapter, and tapping a tab
 * scrolls the list to that category's first item and sends an analytics event. reloadAllData fills
 * the tabs, background and list from MainDataManager and MainRecentManager, then picks the loading
 * and no-network state from WorldMainModel. The host drives bindActivity, onResume, onPause,
 * onDestroy, onNotchUpdate and setBgmManager.
 */
package com.ralbetec.jalnoren.world.view.main

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.base.analytics.point.list.SharjahItemClickPoint
import com.jalnoren.plugin.base.analytics.point.list.SharjahListPoint
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.gamecore.model.WorldMainModel
import com.jalnoren.managers.HomeBgmManager
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.base.utils.event.HomeAreaIndexEvent
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.ui.popup.LoadingPopupManager
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.dp
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.net.NetChangedListener
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.ralbetec.android.base.util.LanguageUtil
import com.ralbetec.jalnoren.plugin.world.R
import com.ralbetec.jalnoren.plugin.world.databinding.WorldViewMainBinding
import com.ralbetec.jalnoren.world.adapter.WorldMainAdapter
import com.ralbetec.jalnoren.world.main.MainDataManager
import com.ralbetec.jalnoren.world.main.MainRecentManager
import com.ralbetec.jalnoren.world.view.popup.NoNetPopup
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

class MainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr), NetChangedListener {

    companion object {
        /**
         * The list is scrolled back to this position after every reloadAllData.
         */
        private const val initialPosition = 0
    }

    /**
     * Inflating with this as the parent attaches the layout directly into the frame.
     */
    private val binding = WorldViewMainBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = WorldMainAdapter()

    private var noNetPopup: NoNetPopup? = null
    private val loadingPopupManager = LoadingPopupManager()
    private var bgmManager: HomeBgmManager? = null
    /**
     * Tracks list item exposure; it is bound to the list in init and paused and resumed with the
     * host.
     */
    private val listPoint = SharjahListPoint("首页")

    init {
        clipChildren = false
        clipToPadding = false

        binding.viewRemoveAd.setVipMenu(binding.viewVip)

        // 列表在屏幕短边方向上居中
        val topMargin = (KidsUIUtil.getMinScreenSide() - 740.dp) * .5f
        (binding.rv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin.toInt()
        binding.rv.setRecyclerViewOverlay()
        binding.rv.adapter = adapter
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Time of the last tab sync during a scroll, used to throttle onScrolled.
            var lastScrollTabTime = 0L

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The sync on idle makes the tab match the final position even when the last
                // onScrolled was throttled away.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setTabSelect(adapter.getTabIndex(recyclerView))
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val currentTime = System.currentTimeMillis()
                // At most one tab sync per 500 ms while scrolling; scroll events at 0, 200 and 600
                // ms sync at 0 and 600 only.
                if (currentTime - lastScrollTabTime > 500) {
                    lastScrollTabTime = currentTime
                    setTabSelect(adapter.getTabIndex(recyclerView))
                }
            }
        })
        binding.tabView.listener = object : MainTabListener {
            override fun onTabChanged(position: Int) {
                // Each tab change reloads the background for that tab index.
                binding.backgroundView.load(position, true)
            }

            override fun onItemClick(position: Int, title: String) {
                scrollByTabPosition(position)
                // 日志埋点
                val dataModel = SharjahItemClickPoint.pageResourceCache
                SharjahPoint("首页").apply {
                    putParam("切换导航tab", "Operation")
                    putParam(title, "Module")
                    putParam(LanguageUtil.getLanguageTag(), "AppLanguage")
                }.reportAsync()
            }
        }

        binding.noNetView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps within 600 ms of the previous one are ignored.
                if (KidsClickUtils.isFastViewClick(v, 600)) {
                    return
                }
                KidsSoundUtil.playClick()
                // When online, the retry requests server data only after WorldDataManager is
                // initialised; when offline, it shows a new popup on the current activity.
                if (KidsNetUtil.isConnected(true)) {
                    if (WorldDataManager.getInstance().hasInit()) {
                        WorldMainModel.getInstance().updateServerData()
                    }
                } else {
                    ActivityManager.getCurrentActivity()
                        ?.let { NoNetPopup(it).show() }
                }
            }
        })

        // Registered against this view on the main thread: a VIP change refreshes the VIP view,
        // and a home-area event with both fullScreenVideo and blackHome rebinds the view to the
        // event's activity.
        KidsEventBus.registerOnMain(this, AccountVipEvent::class.java) {
            refreshVip()
        }
        KidsEventBus.registerOnMain(this, HomeAreaIndexEvent::class.java) { e ->
            val event = e as HomeAreaIndexEvent
            if (event.fullScreenVideo && event.blackHome) {
                bindActivity(event.activity)
            }
        }

        // The icon shows the stored BGM setting and is reset in onResume. The click does nothing
        // until setBgmManager has been called.
        binding.bgmIv.setImageResource(if (UserManager.isBgmOn()) R.drawable.world_ic_home_bgm_on else R.drawable.world_ic_home_bgm_off)
        binding.bgmIv.setOnClickListener {
            bgmManager?.play()
        }

        listPoint.bindRecyclerView(binding.rv)
    }

    private fun scrollByTabPosition(position: Int) {
        // An empty list returns early; otherwise the start index is clamped to the last item, and
        // offset 0 puts it at the list's leading edge.
        val startPosition = adapter.getClassifyStartPos(position)
        if (adapter.itemCount == 0) {
            return
        }
        val index = startPosition.coerceAtMost(adapter.itemCount - 1)
        (binding.rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    private fun setTabSelect(position: Int) {
        // MainTabView ignores an index equal to its current one, so the frequent scroll syncs only
        // reach the background on a real change.
        binding.tabView.setSelectPosition(position)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.rv.addOnScrollListener(listener)
    }

    fun bindActivity(activity: Activity) {
        // 替换为当前 Activity
        val context = context
        if (context is MutableContextWrapper) {
            context.setBaseContext(activity)
        }
        (parent as ViewGroup?)?.removeView(this)

        // When offline, the view listens for network changes and shows one popup, skipping it
        // while a previous one is still showing.
        if (!KidsNetUtil.isConnected(true)) {
            KidsNetUtil.addListener(this)
            if (noNetPopup?.isShowing != true) {
                noNetPopup = NoNetPopup(activity).also {
                    it.show()
                }
            }
        }
    }

    fun hideLoading() {
        loadingPopupManager.dismiss()
    }

    fun onDestroy() {
        // Stops network callbacks and releases the BGM player; the BGM button does nothing
        // afterwards.
        KidsNetUtil.listeners.remove(this)
        bgmManager?.release()
        bgmManager = null
    }

    override fun onNetChanged(isConnect: Boolean) {
        // Fetches again only while the list holds no network data and the data manager is
        // initialised.
        if (!adapter.hasNetData() && WorldDataManager.getInstance().hasInit()) {
            WorldMainModel.getInstance().updateServerData()
        }
    }

    fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        // Left-side buttons keep their base margin plus the left inset, e.g. a 30 px inset gives
        // the settings button 60.dp + 30; right-side views take just the right inset.
        binding.rv.onNotchUpdate(left, top, right, bottom)
        val settingIv: View = binding.settingIv
        val settingParams = settingIv.layoutParams
        if (settingParams is ViewGroup.MarginLayoutParams) {
            settingParams.marginStart = 60.dp + left
            settingIv.layoutParams = settingParams
        }
        val bgmIv: View = binding.bgmIv
        val bgmParams = bgmIv.layoutParams
        if (bgmParams is ViewGroup.MarginLayoutParams) {
            bgmParams.marginStart = 240.dp + left
            bgmIv.layoutParams = bgmParams
        }
        val viewVip: View = binding.viewVip
        val vipParams = viewVip.layoutParams
        if (vipParams is ViewGroup.MarginLayoutParams) {
            vipParams.marginEnd = right
            viewVip.layoutParams = vipParams
        }
        val viewRemoveAd: View = binding.viewRemoveAd
        val removeAdParams = viewRemoveAd.layoutParams
        if (removeAdParams is ViewGroup.MarginLayoutParams) {
            removeAdParams.marginEnd = right
            viewRemoveAd.layoutParams = removeAdParams
        }
    }

    fun onPause() {
        listPoint.pause()
    }

    fun onResume() {
        refreshVip()
        listPoint.resume(binding.rv, true)
        binding.bgmIv.setImageResource(if (UserManager.isBgmOn()) R.drawable.world_ic_home_bgm_on else R.drawable.world_ic_home_bgm_off)
    }

    fun refreshRecentData() {
        val recentItem = MainRecentManager.get().entryItem
        adapter.updateRecentData(recentItem)
    }

    fun refreshState() {
        adapter.notifyDataSetChanged()
    }

    fun refreshVip() {
        binding.viewVip.refreshVip()
    }

    fun reloadAllData() {
        val dataList = MainDataManager.getInstance().dataList
        // The adapter gets a copy, so it never holds MainDataManager's own list.
        val finalDataList = ArrayList(dataList)
        val tabList = MainDataManager.getInstance().tabList
        binding.tabView.setData(tabList)
        binding.backgroundView.setData(tabList)
        val recentItem = MainRecentManager.get().entryItem
        adapter.setDataList(finalDataList, tabList, recentItem)

        // Network data, or a finished and idle model, hides the loading popup; an ongoing request
        // shows it; in any other case the popup is left as it is.
        val requesting = WorldMainModel.getInstance().isRequesting
        if (adapter.hasNetData()) {
            hideLoading()
        } else if (WorldMainModel.getInstance().hasInit() && !requesting) {
            hideLoading()
        } else if (requesting) {
            showLoading()
        }
        // The no-network view shows whenever no network data is present, even while loading.
        binding.noNetView.visibility = if (adapter.hasNetData()) INVISIBLE else VISIBLE
        binding.rv.scrollToPosition(initialPosition)
    }

    fun setBgmManager(bgmManager: HomeBgmManager) {
        this.bgmManager = bgmManager
    }

    fun showLoading() {
        // No popup for a finishing or destroyed Activity. A non-Activity context, such as the
        // MutableContextWrapper, falls back to the top activity.
        if (context is Activity && ((context as Activity).isFinishing || (context as Activity).isDestroyed)) {
            return
        }
        if (context is Activity) {
            val ctx = context as Activity
            loadingPopupManager.show(ctx)
        } else {
            loadingPopupManager.show(ActivityManager.getTopActivity())
        }
    }

}
