/*
 * Shows a staggered grid of DIY sticker paintings and opens the chosen one for drawing. onCreate
 * reads the open parameters and starts the placeholder loading view that createContentView
 * returns. onInitContent then inflates the real layout, binds it, wires the views, counts and
 * reports the visit, and starts the view model request. The page-state flow fills the adapter's
 * list or shows its loading or empty view. Tapping an item goes through open, which reports
 * analytics and then either offers the saved draw records or starts painting directly.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.analytics.sharjah.point.DiySharjahPoint
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.base.activity.owner.LazyInflater
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.once.KidsOnce
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.color.widgets.MainBackgroundView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityStickerPaintsPageBinding
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.StickerDataUIState
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintItem
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintsAdapter
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.popup.diy.StickerPaintSelectPopup
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import kotlin.time.Duration.Companion.milliseconds
import unnamed.ClickSoundPlayer
import unnamed.WindowInsetsListener

/**
 * @Desc DIY-贴纸画作
 */
class StickerPaintsActivity : BaseInitActivity(), unnamed.HostCall {
    /**
     * Set in onCreate from the intent or saved state. A pageFrom of "贴纸页" selects the sticker-page
     * labels; any other value, or a null param, selects the DIY labels.
     */
    var openParam: StickerPaintsParam? = null
    /**
     * Null until the inflate callback binds it; initViews and onHostCall dereference it with !!,
     * so they must run only after that bind.
     */
    private var binding: ColorActivityStickerPaintsPageBinding? = null
    private val lazyInflater = LazyInflater(this, true)

    /**
     * 贴纸adapter
     */
    private val stickerAdapter =
        DiyStickerPaintsAdapter(this.lifecycle, ::open)

    /**
     * Created on first use and shared by the empty and error states; its retry action reports a
     * click and repeats viewModel.request().
     */
    private val emptyView by lazy {
        ContentEmptyView(this).also {
            it.showStickerPageRetry {
                AioClickPoint.commonGoClick()
                viewModel.request()
            }
        }
    }
    /**
     * Serves as the activity's first content view until the inflated layout replaces it in
     * onInitContent.
     */
    private val pageLoadingView: PaintLoadingView by lazy {
        PaintLoadingView(this)
    }

    private val loadingView: ColorLoadingView by lazy {
        ColorLoadingView(this)
    }

    private val viewModel: StickerPaintsViewModel by viewModels()


    /**
     * Returns true when the item is handled here and false only when ThemePathHelper reports the
     * sticker not downloaded for that paintId and md5, leaving the tap to the caller.
     */
    private fun open(item: DiyStickerPaintItem): Boolean {
        if (ThemePathHelper.isStickerDownload(item.dataBean.paintId, item.dataBean.fileMd5Value)) {//贴纸绘图目录下
            // A tap is swallowed only if it repeats the same item within 3,000 ms. Example:
            // tapping A at 0 s and again at 2 s swallows the second tap, while tapping B at 2 s
            // opens B.
            if (KidsOnce.isRecent(3_000L, item.paintId) && lastClickedItem == item) {
                if (KidsAppUtil.isDebug) {
                    KidsToastUtil.showToast(Toast.LENGTH_SHORT, "Debug:5s内重复打开同一个拦截")
                }
                return true
            }
            // Records the tap before opening, so the next repeat check has a timestamp and item to
            // compare against.
            KidsOnce.record(item.paintId)
            lastClickedItem = item
            val tabFrom: String
            val pageType: String
            if (openParam?.pageFrom == "贴纸页") {
                tabFrom = "画作添加贴纸入口"
                pageType = "画图入口"
            } else {
                tabFrom = "DIY模块入口"
                pageType = "DIY模块"
            }
            val aiolosPoint = AiolosPoint(AiolosEvent.DIY_STICKER_SELECT)
            aiolosPoint.pageName = tabFrom
            aiolosPoint.extra = item.dataBean.paintId
            aiolosPoint.report()
            val sharjahPoint = SharjahPoint(SharjahEvent.DiyStickerSelect)
            sharjahPoint.addParam(item.dataBean.paintId, "template")
            sharjahPoint.addParam(pageType, "source")
            sharjahPoint.report()
            // Both branches below share this unbuilt builder; the popup gets it so that it can
            // build with the record the user picks.
            val builder = EditPageOpenParam.Builder()
                .setThemeId(item.dataBean.paintId)
                .setPageFrom(if (openParam?.pageFrom == "贴纸页") "贴纸页" else "贴纸DIY")

            val record = DrawRecordManager.getInstance()
                .getStickerDrawRecord(item.dataBean.paintId)
            // If saved draw records exist, a popup lists a mutable copy of them to choose from.
            // With no record, or an empty list, a new painting starts directly.
            if (record != null && record.recordListDesc.isNotEmpty()) {
                StickerPaintSelectPopup(
                    this,
                    record.recordListDesc.toMutableList(),
                    builder,
                    1f
                ).show()
            } else {
                ThemeHelper.startStickerPaint(
                    this,
                    builder
                        .build()
                )
            }
            return true
        }
        return false
    }

    /**
     * Compared with == in open, so equality as defined by DiyStickerPaintItem decides what counts
     * as the same item.
     */
    private var lastClickedItem: DiyStickerPaintItem? = null

    override fun createContentView(): View? {
        return pageLoadingView
    }

    override fun onInitContent(savedInstanceState: Bundle?) {
        // Binding comes before setContentView and initViews because initViews and the insets
        // callback both read binding.
        lazyInflater.inflateContentView(R.layout.color_activity_sticker_paints_page) { view ->
            binding = ColorActivityStickerPaintsPageBinding.bind(view)
            setContentView(view)
            initViews()
            initData()
            pageLoadingView.waitStickerAnimFrame(3000L)

            // Converts 100 ms to a Long millisecond count for the holder-view removal delay.
            activityCreateInitHandler.removeHolderViewDelay(100.milliseconds.inWholeMilliseconds)

            // On the first open in this process the counter is null, so it takes the stored count
            // (0 if none) plus one. Later opens add one. For example, a stored 4 gives 5, and the
            // next open gives 6.
            DiySharjahPoint.counter.apply {
                if (this == null) {
                    DiySharjahPoint.counter =
                        ((SpCacheUtils.getCached(SpKey.OpenDiyStickerTimes) as Int?) ?: 0) + 1
                } else {
                    DiySharjahPoint.counter = this + 1
                }
            }

            // Persists the new count, so the first open in a later process continues from it.
            SpCacheUtils.putIntegerAsync(
                SpKey.OpenDiyStickerTimes,
                DiySharjahPoint.counter
            )
            val sharjahPoint = SharjahPoint(SharjahEvent.DiyEntryEnter)
            sharjahPoint.addParam("饰品", "function")
            // The times parameter is sent as a string, e.g. "5".
            sharjahPoint.addParam("${DiySharjahPoint.counter}", "times")
            sharjahPoint.report()

        }
    }

    private fun initViews() {
        // Clicks on the close button arriving within 800 ms of the previous one are ignored;
        // otherwise a click sound plays and the activity finishes.
        binding!!.flClose.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.playClickSound(it)
            finish()
        }
        binding!!.rvLocal.apply {
            adapter = stickerAdapter
            layoutManager =
                MainStaggeredGridLayoutManager()//瀑布流
            // With no item animator, list submissions update the grid without item animations.
            itemAnimator = null
            MainThemeListHelper.setMainRvPadding(
                this,
                30.scaleInt()
            )
            MainThemeListHelper.setMainRvItemDecoration(this)
        }
        binding!!.vBg.background = DrawableCache.whitePanelNoRoundDrawable
        binding!!.backgroundView.setType(MainBackgroundView.BackgroundType.Sticker)

        // The listener relays insets back through onHostCall, so this registration must follow the
        // bind that onHostCall relies on.
        windowInsetsOwner.insetsLiveData
            .observe(
                this,
                WindowInsetsListener(this, 12)
            )
    }

    /** WindowInsetsListener's call (12): the top spacer takes the status bar's height. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Does nothing and returns null when the first argument is missing or is not an Insets.
        val insets = args.firstOrNull() as? androidx.core.graphics.Insets ?: return null
        binding!!.spacer.layoutParams.height = insets.top
        binding!!.spacer.requestLayout()
        return null
    }

    private fun initData() {
        // The request starts before collection, and the collector then receives whatever state the
        // view model holds.
        viewModel.request()
        // Collects page state while the lifecycle is at least STARTED. Data replaces the list,
        // loading shows the spinner, and empty or error shows the retry view. Any other state is
        // ignored.
        lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.STARTED) {
            viewModel.pageState.collect { state ->
                when (state) {
                    is StickerDataUIState -> {
                        stickerAdapter.submitList(state.items)
                    }

                    is LoadingState -> {
                        stickerAdapter.setStateView(loadingView)
                    }

                    is EmptyState, is ErrorState -> stickerAdapter.setStateView(
                        emptyView
                    )

                    else -> {}
                }
            }
        }
    }

    override fun isColorCreationActivity(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsed before the content is initialized, so open and its analytics see the page source.
        openParam = StickerPaintsParam.CREATOR.parse(intent, savedInstanceState)
        pageLoadingView.setStickerPainting()
        pageLoadingView.animStartTo(80)
    }

    override fun onDestroy() {
        // Clearing the adapter lets the RecyclerView release its view holders before the activity
        // is destroyed.
        binding?.rvLocal?.adapter = null
        super.onDestroy()
    }
}
