/*
 * Shows one category's community content list. It connects a CommunityViewModel to the refresh
 * layout, recycler view and adapter that BaseCommunityContentFragment provides. onCreate
 * subscribes to creation-publish events and requests the first load. onViewCreated collects the
 * view model's state flows and turns each state into the loading indicator, the list contents, an
 * empty or error view, or the refresh animation. The bus subscriptions made in onCreate are
 * released in onDestroy.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentPageCommunityBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.data.event.BatchCreationPublishEvent
import com.ralbetec.jalnoren.color.data.event.CreationPublishEvent
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.CommunityViewModel
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView
import kotlinx.coroutines.launch

/**
 * CommunityContentFragment
 * 内容布局样式
 */
class CommunityContentFragment : BaseCommunityContentFragment<ColorFragmentPageCommunityBinding>() {
    private val viewModel by viewModels<CommunityViewModel>()
    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentPageCommunityBinding {
        return ColorFragmentPageCommunityBinding.inflate(layoutInflater)
    }

    override fun getThemeRecyclerView(): ThemeRecyclerView {
        return binding.themeRv
    }

    override fun onRefreshData() {
        viewModel.loadMoreData()
    }

    override fun onFirstShow() {
        viewModel.refreshData()
    }

    override fun getSourcePage(): String {
        return "首页-社区页"
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishing a single creation or a batch reloads the list on the main thread, so new work
        // shows up without a manual pull.
        KidsRxBus.subscribeClassOnMain(this, CreationPublishEvent::class.java) {
            viewModel.refreshData()
        }
        KidsRxBus.subscribeClassOnMain(this, BatchCreationPublishEvent::class.java) {
            viewModel.refreshData()
        }
        // With no categoryItem nothing loads. The flag is true when the fragment is being restored
        // from saved state.
        categoryItem?.let {
            viewModel.loadInitData(it.categoryId, savedInstanceState != null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every subscription registered under this fragment so the bus stops delivering
        // events to it after it is destroyed.
        KidsRxBus.unregister(this)
    }

    /**
     * The empty view is built only on the first empty or error state and reused afterwards. Its
     * retry action reloads the category as a fresh, non-restored load.
     */
    private val emptyViewLazy = lazy {
        ContentEmptyView(requireContext()).also {
            it.showCommunityContentEmpty {
                categoryItem?.let { category->
                    viewModel.loadInitData(category.categoryId, false)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected on the fragment view's lifecycle scope
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.communityUiStateFlow.collect {
                val isDataLoading = it is ListLoadingState
                // The full-page loader appears only while nothing is listed yet. Pull-to-refresh
                // is disabled during any loading state.
                binding.loadingView.setVisible(isDataLoading && communityAdapter.items.isEmpty())
                getRefreshLayout().setEnableRefresh(!isDataLoading)
                when (it) {
                    is ListDataState -> {
                        communityAdapter.setStateView(null)
                        // The list receives a new ArrayList of the state's data. Its completion
                        // callback then finishes the refresh or load-more, using isUpdateData and
                        // hasMoreData.
                        communityAdapter.submitList(ArrayList(it.data)) {
                            KidsUtils.finishLoadOnly(binding.refreshLayout, it.isUpdateData, it.hasMoreData)
                        }
                    }
                    is ListEmptyState -> {
                        communityAdapter.removeAtRange(0..communityAdapter.itemCount)
                        communityAdapter.setStateView(emptyViewLazy.value)
                        emptyViewLazy.value.setEmptyText(BBModuleManager.getContext().getString(R.string.color_community_empty))
                        // Load-more is turned off because the empty view replaced the list, so
                        // there is nothing to append to.
                        getRefreshLayout().setEnableLoadMore(false)
                    }
                    is ListErrorState -> {
                        communityAdapter.removeAtRange(0..communityAdapter.itemCount)
                        communityAdapter.setStateView(emptyViewLazy.value)
                        // The error state's message is shown in the same view used for the empty
                        // case.
                        emptyViewLazy.value.setEmptyText(it.error)
                        getRefreshLayout().setEnableLoadMore(false)
                    }
                    is ListSwiperLoadingState -> {
                        // This state drives only the pull-to-refresh animation. Hiding it ends the
                        // refresh without marking it successful.
                        if (it.visible) {
                            getRefreshLayout().autoRefreshAnimationOnly()
                        } else {
                            getRefreshLayout().finishRefresh(false)
                        }
                    }
                    else -> {
                        //ignore
                    }
                }
            }
        }
        // Load-more state is collected in its own coroutine so footer updates do not wait on the
        // main list flow.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.loadMoreUiStateFlow.collect {
                updateLoadMoreState(it)
            }
        }
    }
}
