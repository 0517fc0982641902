/*
 * Base class for community content pages. It sets up a RecyclerView with a shared view pool,
 * decorations and exposure tracking. It also sets up a SmartRefreshLayout whose refresh and
 * load-more listeners both call onRefreshData. Subclasses supply the source page name, the views
 * and the loading logic. onFirstShow runs on the first resume, and updateLoadMoreState then turns
 * each ListLoadMoreUiState into footer changes. Item clicks open the creation page and report
 * analytics.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreData
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreSuccess
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.creation.CreationOpenParam
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorThemeCommunityAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshFooter
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshHeader
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView
import com.ralbetec.jalnoren.color.util.applicationViewModels
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.ifDiyType
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.ralbetec.jalnoren.color.util.toTypeString
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import kotlinx.coroutines.launch

abstract class BaseCommunityContentFragment<VB : ViewBinding> : BaseOnceBindingFragment<VB>() {

    /**
     * Null until onDataUpdate runs. The exposure callback passes whatever value it holds at that
     * moment, including null.
     */
    private var classifyItem: MainClassifyItem? = null
    internal val mainViewModel by applicationViewModels<ColorMainViewModel>()

    /**
     * Built on first access, so getSourcePage and lifecycle are read then. Clicks are forwarded to
     * the overridable onCommunityItemClick.
     */
    val communityAdapter: ColorThemeCommunityAdapter by lazy {
        ColorThemeCommunityAdapter(getSourcePage(), lifecycle) {
            onCommunityItemClick(it)
        }
    }

    /**
     * Created with the fragment and assigned to the RecyclerView when the view is attached.
     */
    val layoutManager = MainStaggeredGridLayoutManager()
    abstract fun getSourcePage(): String
    abstract fun getThemeRecyclerView(): ThemeRecyclerView
    abstract fun getRefreshLayout(): SmartRefreshLayout

    // The classify item this page shows, as the pages read it.
    val categoryItem: MainClassifyItem? get() = classifyItem


    override fun onBindViewAttachedRoot() {
        getThemeRecyclerView().apply {
            // With no item animator, item changes are applied without animation.
            itemAnimator = null
            adapter = communityAdapter
            layoutManager = this@BaseCommunityContentFragment.layoutManager
            // The pool comes from the application-scoped view model, so view holders can be reused
            // across pages that use the same pool.
            setRecycledViewPool(mainViewModel.communityRecycledViewPool)

            MainThemeListHelper.setMainRvPadding(this, 0)
            MainThemeListHelper.setMainRvItemDecoration(this)
            MainThemeListHelper.setItemExploreListener(this) {
                // getOrNull ignores positions past the current item list, and only community items
                // are counted for exposure.
                val item = communityAdapter.items.getOrNull(it)
                if (item is ColorCommunityItem) {
                    MainThemeListHelper.checkSetCommunityPaintExplore(
                        classifyItem,
                        mainViewModel.communityPaintShowSet,
                        item.themeId,
                        it
                    )
                }
            }
        }

        getRefreshLayout().apply {
            // Refresh and load-more both start disabled. Because auto load-more is on, scrolling
            // to the end loads more once something else enables load-more.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableAutoLoadMore(true)

            setRefreshHeader(SwiperRefreshHeader(requireContext()), -1, getPx(100))
            setOnRefreshListener { onRefreshData() }

            setRefreshFooter(SwiperRefreshFooter(getRefreshLayout().context))
            // Pull-to-refresh and load-more share this listener, so onRefreshData must tell the
            // two cases apart itself.
            setOnLoadMoreListener { onRefreshData() }
            setFooterInsetStartPx(toAutoSize(160))
        }
    }

    abstract fun onRefreshData()

    abstract fun onFirstShow()

    // True once the page has been shown; its first show loads the page's data.
    var isFirstShow = false

    /**
     * Runs the first-show load again without touching isFirstShow.
     */
    fun refreshData() = onFirstShow()

    override fun onResume() {
        super.onResume()
        // Only the first resume loads data. The flag is set before the call, so later resumes skip
        // it.
        if (!isFirstShow) {
            isFirstShow = true
            onFirstShow()
        }
    }

    open fun onCommunityItemClick(item: ColorCommunityItem) {
        // Does nothing if the fragment is not attached to an activity.
        val fragmentActivity = activity ?: return

        ThemeHelper.openCreationPage(
            fragmentActivity,
            CreationOpenParam.CREATOR
                .newBuilder()
                .withCreationId(item.creationId)
                .withCategoryId(item.categoryId)
                .withThemeId(item.themeId)
                .withSource(getSourcePage())
                .withLikeNum(item.likeCount.toInt())
                .build()
        )

        // This one source page reports only a follow-dynamic click. Every other source reports a
        // community action plus an Aio click.
        if (getSourcePage() == "关注作品列表页") {
            MainSharjahPoint.reportFollowUserDynamicActionClick(
                "点击作品"
            )
        } else {
            MainSharjahPoint.reportCommunityPageAction(
                ifDiyType(item.themeId, item.diyType),
                toTypeString(item.diyType),
                "查看作品",
                item.creationId
            )
            AioClickPoint.communityCreationClick(
                "查看详情",
                item.themeId
            )
        }
    }

    open fun onDataUpdate(item: MainClassifyItem) {
        // Saved for exposure reporting and exposed through categoryItem.
        classifyItem = item
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the first visible items each time the fragment is resumed
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // The coroutine runs in the view lifecycle scope. The block restarts each time the
            // fragment reaches RESUMED and is cancelled when it drops below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                MainThemeListHelper.requireExploreUtil(getThemeRecyclerView()).setupListFistShow()
            }
        }
    }


    fun updateLoadMoreState(loadMoreState: ListLoadMoreUiState<*>) {
        when (loadMoreState) {
            is ListLoadMoreLoading -> {
                // Shows the loading animation without calling the load-more listener.
                getRefreshLayout().autoLoadMoreAnimationOnly()
            }

            is ListLoadMoreFinal -> {
                getRefreshLayout().apply {
                    // Final turns off load-more, shows the no-more-data footer and sets the bottom
                    // margin to toAutoSize(120). The layoutParams are reassigned so the new margin
                    // is applied.
                    setEnableLoadMore(false)
                    finishLoadMoreWithNoMoreData()
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        val marginLayoutParams =
                            layoutParams as ViewGroup.MarginLayoutParams
                        marginLayoutParams.bottomMargin = toAutoSize(120)
                        layoutParams = marginLayoutParams
                    }
                }
            }

            is ListLoadMoreData<*> -> {
                getRefreshLayout().apply {
                    // Data and Success are handled the same way: the load is marked successful,
                    // and load-more is switched off only when hasMoreData is false.
                    finishLoadMore(true)
                    if (!loadMoreState.hasMoreData) {
                        setEnableLoadMore(false)

                    }
                }
            }

            is ListLoadMoreSuccess -> {
                getRefreshLayout().apply {
                    finishLoadMore(true)
                    if (!loadMoreState.hasMoreData) {
                        setEnableLoadMore(false)

                    }
                }
            }

            is ListLoadMoreError -> {
                // The load is marked failed, but load-more stays enabled, so the user can scroll
                // again to retry.
                getRefreshLayout().finishLoadMore(false)
            }

            else -> {}
        }
    }
}
