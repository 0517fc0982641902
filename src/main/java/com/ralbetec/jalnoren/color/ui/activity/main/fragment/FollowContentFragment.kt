/*
 * Shows the works of followed users in a refreshable list above a strip of followed users, driven
 * by flows from mainViewModel. onCreate subscribes to bus events that call refreshData,
 * onViewCreated turns each page, load-more and user-list state into adapter and refresh-layout
 * changes, and onResume schedules a delayed reload. The flags openCommunity and refreshFollowState
 * are shared between onCommunityItemClick and onResume so that coming back from a work does not
 * always reload the list.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.kt.setVisibleIf
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.GoogleGameBindStateChangeEvent
import com.jalnoren.plugin.color.databinding.ColorFragmentPageCommunityFollowBinding
import com.ralbetec.jalnoren.color.data.event.FollowUserEvent
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.state.FollowCreationsDataListUiState
import com.ralbetec.jalnoren.color.data.state.FollowCreationsEmptyUiState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.MainFollowUserAdapter
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView
import com.ralbetec.jalnoren.color.util.collectIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 此类为关注的作品列表
 */
class FollowContentFragment : BaseCommunityContentFragment<ColorFragmentPageCommunityFollowBinding>() {

    private val emptyView by lazy { ContentEmptyView(requireContext()) }
    private val followUserAdapter = MainFollowUserAdapter()
    /**
     * Pending delayed reload from onResume; kept so the next onResume can cancel it before it
     * fires.
     */
    var task: Job? = null
    /**
     * When true, the next onResume reloads even after returning from a work; onResume always
     * clears it.
     */
    var refreshFollowState = false
    var openCommunity = false

    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentPageCommunityFollowBinding {
        return ColorFragmentPageCommunityFollowBinding.inflate(layoutInflater)
    }

    override fun getThemeRecyclerView(): ThemeRecyclerView {
        return binding.themeRv
    }

    override fun onCommunityItemClick(item: ColorCommunityItem) {
        super.onCommunityItemClick(item)
        // Marks that the user left for a work so the following onResume can skip the reload.
        openCommunity = true
    }

    override fun onBindingCreated() {
        super.onBindingCreated()
        binding.rvFollowUsers.adapter = followUserAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //网络变更时刷新关注数据
        KidsRxBus.subscribeEvent(this, KidsEvent.NET_WIFI) {
            // A network change refreshes only while isFirstShow is true.
            if (isFirstShow) {
                refreshData()
            }
        }
        KidsRxBus.subscribeClassOnMain(this, FollowUserEvent::class.java) {
            updateFollowUsers()
        }
        KidsRxBus.subscribeClassOnMain(this, GoogleGameBindStateChangeEvent::class.java) {
            updateFollowUsers()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every bus subscription made in onCreate, and any registration made for this
        // instance.
        KidsRxBus.unregister(this)
    }

    /**
     * 从作品详情返回且无需刷新关注状态时跳过，否则延迟刷新关注作品列表
     */
    override fun onResume() {
        super.onResume()
        // Cancelling first means a quick pause and resume leaves one pending load, not two.
        task?.cancel()
        // Example: after a work click openCommunity is true; with refreshFollowState false the
        // reload is skipped and the flag is cleared, while with it true both flags are cleared and
        // the reload runs.
        if (openCommunity && !refreshFollowState) {
            openCommunity = false
        } else {
            refreshFollowState = false
            openCommunity = false
            task = lifecycle.coroutineScope.launch {
                // The load starts 700 ms after resume and is dropped if the lifecycle scope ends
                // first.
                delay(700)
                mainViewModel.loadFollowCreationsInitData()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 关注作品列表初始化数据UI变化
        mainViewModel.followCreationsPageState.collectIn(viewLifecycleOwner.lifecycle.coroutineScope) { uiState ->
            binding.loadingView.setVisibleIf(uiState is ListLoadingState && communityAdapter.items.isEmpty())
            // Pull-to-refresh stays off while a load is running so a second load cannot be started
            // on top.
            binding.refreshLayout.setEnableRefresh(uiState !is ListLoadingState)
            when (uiState) {
                is FollowCreationsEmptyUiState -> {
                    // The empty view is attached in the submit callback so it appears only after
                    // the cleared list is applied.
                    communityAdapter.submitList(emptyList()) {
                        // 无关注作品时展示空页面，点击跳转社区主页
                        emptyView.showFollowCreationsEmpty(
                            uiState,
                            { KidsRxBus.register(KidsEvent.SWITCH_COMMUNITY_MAIN) },
                            { KidsRxBus.register(KidsEvent.SWITCH_COMMUNITY_MAIN) }
                        )
                        // Both empty-view actions, the button and the text, send the same
                        // switch-to-community event.
                        communityAdapter.setStateView(emptyView)
                    }
                    binding.refreshLayout.setEnableLoadMore(false)
                    binding.refreshLayout.finishRefresh(false)
                    MainSharjahPoint.reportFollowUserDynamicClick()
                }

                is FollowCreationsDataListUiState -> {
                    communityAdapter.setStateView(null)
                    communityAdapter.submitList(uiState.data) {
                        binding.refreshLayout.setEnableLoadMore(uiState.hasMoreData)
                        // Refresh is finished and no-more reset only for a fresh full load; cached
                        // or updated data leaves the refresh state as it is.
                        if (!uiState.isCache && !uiState.isUpdateData) binding.refreshLayout.finishRefresh(
                            true
                        )
                        if (!uiState.isCache && !uiState.isUpdateData) binding.refreshLayout.resetNoMoreData()
                    }
                    // The same report is sent in every final state here, but for data only when it
                    // is neither cached nor an update.
                    if (!uiState.isCache && !uiState.isUpdateData) {
                        MainSharjahPoint.reportFollowUserDynamicClick()
                    }
                }

                is ListErrorState -> {
                    binding.refreshLayout.finishRefresh(false)
                    communityAdapter.submitList(emptyList()) {
                        communityAdapter.setStateView(emptyView)
                    }
                    // The retry action reruns the initial load, and the error text replaces the
                    // default empty text.
                    emptyView.showCommunityContentEmpty { mainViewModel.loadFollowCreationsInitData() }
                    emptyView.setEmptyText(uiState.error)
                    binding.refreshLayout.setEnableLoadMore(false)
                    MainSharjahPoint.reportFollowUserDynamicClick()
                }

                is ListSwiperLoadingState -> {
                    // Plays the refresh animation without triggering a refresh callback, or stops
                    // it with a failure result.
                    if (uiState.visible) {
                        binding.refreshLayout.autoRefreshAnimationOnly()
                    } else {
                        binding.refreshLayout.finishRefresh(false)
                    }
                }
                else -> {}
            }
        }
        // 关注作品列表加载更多数据UI变化
        mainViewModel.followCreationsLoadMoreState.collectIn(viewLifecycleOwner.lifecycle.coroutineScope) {
            updateLoadMoreState(it)
        }
        // 关注用户列表变化
        mainViewModel.followUserUpdateListState.collectIn(viewLifecycleOwner.lifecycle.coroutineScope) { list ->
            if (list.isEmpty()) {
                binding.ivBgFollowUsers.visibility = View.GONE
                binding.rvFollowUsers.visibility = View.GONE
            } else {
                binding.ivBgFollowUsers.setVisibleIf(true)
                binding.rvFollowUsers.setVisibleIf(true)
                followUserAdapter.submitList(list)
            }
        }
    }

    /**
     * 加载更多关注作品
     */
    override fun onRefreshData() {
        mainViewModel.loadFollowCreationsMoreData()
    }

    /**
     * 刷新关注作品列表
     */
    override fun onFirstShow() {
        mainViewModel.refreshFollowCreationsData()
    }

    override fun getRefreshLayout() = binding.refreshLayout

    // A follow or the bound account changed: the followed works and users reload.
    private fun updateFollowUsers() = refreshData()

    override fun getSourcePage() = "关注作品列表页"
}
