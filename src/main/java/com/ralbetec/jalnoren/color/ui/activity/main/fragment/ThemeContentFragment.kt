/*
 * Shows one category's list of paintings and banners in a staggered grid and reacts to clicks,
 * purchases and app-wide events. The host pushes data through onDataUpdate, which builds the item
 * list and publishes it as a PageUiState into uiStateFlow. onViewCreated collects that flow and
 * submits each list to the adapter. Clicks on locked paintings open a subscribe popup and are
 * stored in pendingUnlockItem, so that a later PAY_SUCCESS_CONFIRM event can replay the click.
 * RxBus subscriptions made in onCreate refresh or rebuild the list and are released in onDestroy.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.app.inithelper.config.DiyIndexBannerConfigBean
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.rxbus.event.PaintPreviewChangedEvent
import com.jalnoren.color.utils.rxbus.event.ThemeDataChangedEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentPageThemeBinding
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.GooglePurchaseState
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.data.item.MainAdsItem
import com.ralbetec.jalnoren.color.data.item.MainBannerItem
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.item.MainItem
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.MainPaintListState
import com.ralbetec.jalnoren.color.data.state.MainPaintListUpdateState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivity
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam
import com.ralbetec.jalnoren.color.ui.activity.main.MainDumpThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorMainAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.util.applicationViewModels
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import com.taldavex.magina.autolayout.AutoLayout
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 类描述：分类对应的主题列表
 */
class ThemeContentFragment : BaseOnceBindingFragment<ColorFragmentPageThemeBinding>() {
    /**
     * Obtained through applicationViewModels and supplies the recycled view pool and the
     * paintShowSet used by the list.
     */
    private val viewModel by applicationViewModels<ColorMainViewModel>()
    /**
     * Created lazily on first use, which may be in onCreate or in onBindViewAttachedRoot,
     * whichever runs first.
     */
    private val adapter by lazy { ColorMainAdapter(this) }
    private val dumpThemeHelper = MainDumpThemeHelper()
    /**
     * Kept as a field rather than read back from the RecyclerView, so executeSchemeOpen can start
     * smooth scrolls on it directly.
     */
    private val layoutManager = MainStaggeredGridLayoutManager()

    /**
     * Set when a locked painting is clicked and consumed once by PAY_SUCCESS_CONFIRM. It is
     * cleared in onDestroyView, so a purchase after the view is gone opens nothing.
     */
    private var pendingUnlockItem: PendingUnlockItem? = null
    private var classifyItem: MainClassifyItem? = null
    private var viewPagerPosition = 0
    /**
     * A value of 0 marks the All category: it decides the title, the scheme auto-open and the
     * explore flag.
     */
    var realPosition = 0
    /**
     * The single source of the page's UI state. It starts as LoadingState until onDataUpdate or a
     * purchase replaces it.
     */
    private val uiStateFlow = MutableStateFlow<PageUiState>(LoadingState)

    private val errorView by lazy {
        val view = View.inflate(context, R.layout.color_view_theme_error, null)
        view.findViewById<View>(R.id.net_try_again).setOnClickListener { }
        view
    }

    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentPageThemeBinding {
        return ColorFragmentPageThemeBinding.inflate(layoutInflater)
    }

    override fun onBindViewAttachedRoot() {
        binding.loadingView.setRotateEnable(false)
        binding.themeRv.apply {
            adapter = this@ThemeContentFragment.adapter
            layoutManager = this@ThemeContentFragment.layoutManager
            // Without an item animator, list updates from submitList are applied without change
            // animations.
            itemAnimator = null
            // Bottom padding of 200 scaled units lets the last row scroll clear of content drawn
            // over the list's bottom edge.
            setPadding(0, MainThemeListHelper.getListPaddingTop(), 0, 200.scaleInt())

            // 添加 ItemDecoration 来控制间距
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val lp = view.layoutParams
                    // Full-span rows, such as the banner, get no gaps at all. Every other cell
                    // gets scaled gaps: with a height scale of 1.5, top is 30 and bottom is 37,
                    // because 37.5 is truncated by toInt.
                    if (lp is StaggeredGridLayoutManager.LayoutParams && lp.isFullSpan) {
                        // 全屏 item 不需要额外间距
                        outRect.top = 0
                        outRect.bottom = 0
                        outRect.left = 0
                        outRect.right = 0
                    } else {
                        // 普通 item 使用间距配置
                        outRect.top = (AutoLayout.getHeightScale(null) * 20f).toInt()
                        outRect.bottom = (AutoLayout.getHeightScale(null) * 25f).toInt()
                        outRect.left = 24.scaleInt()
                        outRect.right = 24.scaleInt()
                    }
                }
            })

            // 使用统一的滚动监听器设置方法
            MainThemeListHelper.setupMainThemeScrollListener(this, realPosition)
            // The pool comes from the view model, so item views can be reused across any lists
            // that share that same view model.
            setRecycledViewPool(viewModel.sharedRecycledViewPool)
        }

        // 设置点击事件
        adapter.onPaintItemClickListener = setOnPaintItemClickListener@{ v, position, item ->
            val activity = activity ?: return@setOnPaintItemClickListener

            // 检查画作是否已解锁
            if (!item.isUnlock) {
                // 保存待解锁的参数
                val ratio = (v.width * 1.0f) / v.height
                // Ratio is taken from the clicked view's current size. A zero height gives a
                // non-finite float rather than an exception. requireNonNull below throws if
                // themeId or picUrl is null.
                pendingUnlockItem = PendingUnlockItem(item, position, ratio)

                // 构造 SubscribePopupExtra（图片类型，包含图片URL）
                val extra = SubscribePopupExtra(
                    "princess_artwork",
                    Objects.requireNonNull(item.themeId),
                    item.isReward,
                    ResType.Path(Objects.requireNonNull(item.picUrl)),
                    SubscribePopupExtra.Type.Paint
                )

                // 调用 SubscribePao.showSubscribePopup
                SubscribePao.showSubscribePopup(activity, extra)
                // Returning here keeps locked paintings from opening. The open is replayed after a
                // confirmed purchase.
                return@setOnPaintItemClickListener
            }

            // 如果已解锁，直接跳转绘画详情
            // 计算 ratio 并传递当前分类ID
            val ratio = (v.width * 1.0f) / v.height

            // 调用通用方法处理 MainItemList 点击
            MainThemeListHelper.handleMainThemeItemClick(
                activity,
                item,
                ratio,
                position,
                getCategoryTitle(),
                "首页",
                classifyItem?.categoryId ?: 0
            )
        }

        // Model banners open the dress-up page with a fixed model id and asset path. Sticker
        // banners start StickerPaintsActivity, logging any launch failure instead of crashing.
        // Banners that are neither do nothing.
        adapter.onBannerItemClickListener = { bannerItem ->
            if (bannerItem.isModel) {
                // 打开模特装扮页
                val paramBuilder = ModelDressUpParam.CREATOR.newBuilder()
                    .withModelId("model001")
                    .withModelPath(KidsPathHelper.toAssetUrl("model/model001"))
                    .withPageFrom("首页")
                AiolosPoint(AiolosEvent.COMMON_PAGE_MAIN_BANNER_CLICK).apply { pageName = "模特" }.report()
                activity?.let {
                    ThemeHelper.openModelDressUpAct(it, paramBuilder.build())
                }
            } else if (bannerItem.isSticker) {
                // 打开饰品绘画页
                AiolosPoint(AiolosEvent.COMMON_PAGE_MAIN_BANNER_CLICK).apply { pageName = "饰品" }.report()
                try {
                    activity?.let {
                        val intent = Intent(it, StickerPaintsActivity::class.java)
                        it.startActivity(intent)
                    }
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
            }
        }
    }

    /**
     * Rebuilds the whole list for a category, stores the category and positions for later
     * rebuilds, and publishes the result to uiStateFlow. It is also called again from the
     * ThemeDataChangedEvent subscription with the saved arguments.
     */
    fun onDataUpdate(classifyItem: MainClassifyItem, viewPagerPosition: Int, realPosition: Int) {
        this.classifyItem = classifyItem
        this.viewPagerPosition = viewPagerPosition
        this.realPosition = realPosition

        // 使用 categoryId 获取数据
        val newMainItemList = ArrayList<MainItem>(ThemeDataHelper.getClassifyItemList(classifyItem.categoryId))

        // 针对 Feed 列表（All分类），在指定位置插入广告数据
        if (classifyItem.categoryId == 0) {
            // 广告插入位置：第2项开始，后面每8项插一个（当前项为目标位置）
            if (PaintHelper.enableShowFeedsAds) {
                // The range is fixed from the size before any insertion, and each insert shifts
                // later items. With 20 items, ads go to indices 2, 10 and 18, leaving 7 paintings
                // between ads. MainAdsItem keeps the index it was inserted at, before the banner
                // shift.
                for (index in 2 until newMainItemList.size step 8) {
                    newMainItemList.add(index, MainAdsItem(index))
                }
            }

            // 在列表顶部添加轮播 banner，占满整行
            val configHelper = ConfigInitHelper.instance
            // The banner config is parsed once and cached on the shared helper. Later calls reuse
            // it unless it is still null.
            if (configHelper.diyIndexBannerConfig == null) {
                configHelper.diyIndexBannerConfig =
                    configHelper.parseConfig(DiyIndexBannerConfigBean::class.java, "diyIndexBannerConfig")
            }
            val configBean = configHelper.diyIndexBannerConfig
            if (configBean != null) {
                val bannerItem = MainBannerItem(
                    configBean.slideInterval,
                    Objects.requireNonNull(configBean.banners)
                )
                // The banner is inserted after the ads, so with a banner present every ad sits one
                // position later than the index it was created with.
                newMainItemList.add(0, bannerItem)
            }

        }

        // 检查是否已有数据，决定使用首次显示还是更新动画
        val currentState = uiStateFlow.value
        // Only the first list becomes MainPaintListState, which is the state that triggers
        // executeSchemeOpen. Every later rebuild uses MainPaintListUpdateState, so the scheme open
        // does not repeat on data changes.
        if (currentState is MainPaintListState || currentState is MainPaintListUpdateState) {
            // 已有数据时的更新
            uiStateFlow.value = MainPaintListUpdateState(newMainItemList)
        } else {
            // 首次显示列表
            uiStateFlow.value = MainPaintListState(newMainItemList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is attached here as well as in onBindViewAttachedRoot, so the list has it
        // whichever runs first.
        binding.themeRv.adapter = adapter

        // 注册 RxBus 事件
        KidsRxBus.subscribeClassOnMain(this, ThemeDataChangedEvent::class.java) { _ ->
            // 主题数据变化时按当前分类重新加载列表
            classifyItem?.let {
                // Does nothing until onDataUpdate has supplied a category at least once.
                onDataUpdate(it, viewPagerPosition, realPosition)
            }
        }

        // 画作预览变化时刷新列表
        KidsRxBus.subscribeClassOnMain(this, PaintPreviewChangedEvent::class.java) { _ ->
            adapter.notifyDataSetChanged()
        }

        // Global config changes only rebind the visible items. The list contents themselves are
        // not rebuilt.
        KidsRxBus.observeEvent(this, KidsEvent.APP_GLOBAL_CONFIG) {
            // 全局配置变化时刷新列表
            adapter.notifyDataSetChanged()
        }

        // 监听广告事件，更新对应广告位
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java) { event ->
            // 查找对应的广告项并更新
            val currentList = when (val state = uiStateFlow.value) {
                is MainPaintListState -> state.items
                is MainPaintListUpdateState -> state.items
                else -> emptyList()
            }

            // The first ad slot is refreshed with the event.
            val itemIndex = currentList.indexOfFirst {
                // The index is taken from the state's list and used directly as the adapter
                // position. The event itself is passed as the change payload for a partial rebind.
                it is MainAdsItem
            }
            if (itemIndex != -1) {
                // 局部更新广告项
                adapter.notifyItemChanged(itemIndex, event)
            }
        }

        // 监听订阅成功事件
        KidsRxBus.observeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM) {
            // 移除列表中的广告位并刷新列表
            removeAdsItemOnSubscribe()

            // 处理待解锁的画作（用户点击了未解锁画作后订阅成功，现在跳转到绘画详情）
            pendingUnlockItem?.let { pending ->
                activity?.let { activity ->
                    MainThemeListHelper.handleMainThemeItemClick(
                        activity,
                        pending.item,
                        pending.ratio,
                        pending.position,
                        getCategoryTitle(),
                        "首页",
                        classifyItem?.categoryId ?: 0
                    )
                }
                // Cleared after one use, so a second purchase event does not reopen the same
                // painting.
                pendingUnlockItem = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter and drops every RxBus subscription registered with this fragment as
        // owner.
        binding.themeRv.adapter = null
        KidsRxBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Discards a pending unlock whose view is gone.
        pendingUnlockItem = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置探索监听器，All 分类（realPosition == 0）单独标记
        classifyItem?.let {
            // Skipped when onDataUpdate has not run before the view exists. In that case no
            // explore listener is attached for this view.
            MainThemeListHelper.setExploreListener(
                it,
                viewModel.paintShowSet,
                binding.themeRv,
                realPosition == 0
            )
        }

        // 监听 SubscribePao 的订阅状态
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // Any non-null result removes the ads. The collector runs on the view lifecycle,
            // not the fragment lifecycle.
            SubscribePao.interstitialState.collect { purchaseResult ->
                if (purchaseResult != null) {
                    // 移除列表中的广告位并刷新列表
                    removeAdsItemOnSubscribe()
                }
            }
        }
        // Collection restarts with each new view. Because StateFlow replays its latest value, a
        // recreated view receives the current list again, and a list still in MainPaintListState
        // runs executeSchemeOpen again.
        viewLifecycleOwner.lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.CREATED) {
            uiStateFlow.collect { state ->
                when (state) {
                    is LoadingState -> {
                        // LoadingState is the only branch that leaves the loading view visible and
                        // spinning.
                        binding.loadingView.setRotateEnable(true)
                        binding.loadingView.startRotation()
                    }

                    is EmptyState -> {
                        binding.loadingView.visibility = View.GONE
                        adapter.submitList(emptyList()) {}
                    }

                    is MainPaintListState -> {
                        binding.loadingView.visibility = View.GONE
                        // executeSchemeOpen suspends inside this collector, so the next state is
                        // handled only after it returns.
                        adapter.submitList(state.items)
                        executeSchemeOpen(state.items)
                    }

                    is MainPaintListUpdateState -> {
                        binding.loadingView.visibility = View.GONE
                        adapter.submitList(state.items) {

                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 移除列表中的广告位
     * 订阅成功后，列表中不再展示广告
     */
    private fun removeAdsItemOnSubscribe() {
        // The current list is read from uiStateFlow, not from the adapter. Loading and empty
        // states return early, since there is nothing to strip.
        val currentState = uiStateFlow.value
        val currentList = when (currentState) {
            is MainPaintListState -> currentState.items
            is MainPaintListUpdateState -> currentState.items
            else -> return
        }

        // 过滤掉广告项
        val filteredList = currentList.filterNot { it is MainAdsItem }

        // If removing the ads would leave nothing, the current list, ads included, is kept.
        if (filteredList.isNotEmpty()) {
            // 过滤后仍有内容时刷新列表
            uiStateFlow.value = MainPaintListUpdateState(filteredList)
        }
    }

    /**
     * 执行外部 scheme 打开逻辑（仅 All 分类）
     * 检查并自动打开外部传入的主题
     */
    private suspend fun executeSchemeOpen(items: List<MainItem>) {
        // Only the All page, where realPosition is 0, handles the auto-open.
        if (realPosition != 0) {
            return
        }
        // 仅处理 ColorThemeItem
        val colorThemeItems = items.filterIsInstance<ColorThemeItem>()

        // The helper receives only the ColorThemeItem entries. The scroll callback checks the
        // position it gets against the adapter's full item count before scrolling.
        if (colorThemeItems.isNotEmpty() && activity != null) {
            dumpThemeHelper.openTheme(
                requireActivity(),
                lifecycle,
                colorThemeItems
            ) { position ->
                // 使用 LinearSmoothScroller 确保滚动到指定位置
                if (position >= 0 && position < adapter.itemCount) {
                    val smoothScroller = object : LinearSmoothScroller(requireContext()) {
                        // The value is milliseconds per pixel. At 0.05, low-end phones take 50 ms
                        // per 1000 px, against 10 ms elsewhere.
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // 低端机调整速度为0.05最合适
                            return if (UIUtil.isLowPhoneLevel()) {
                                0.05f
                            } else {
                                0.01f
                            }
                        }
                    }
                    smoothScroller.targetPosition = position
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    /**
     * 获取分类标题
     */
    fun getCategoryTitle(): String? {
        // Page 0 always reports "All", whatever category it holds. Other pages return the category
        // title, which is null before onDataUpdate runs.
        return when (realPosition) {
            0 -> "All"  // All 分类
            else -> classifyItem?.title
        }
    }

    /**
     * 待解锁的画作项数据类
     */
    data class PendingUnlockItem(
        val item: ColorThemeItem,
        val position: Int,
        val ratio: Float
    )

}
