/*
 * Drives a paged community feed for one category by collecting state flows from
 * MainCommunityRepository and mapping each emission onto two MutableStateFlows, one for the whole
 * list and one for the load-more footer. Initial load, load-more and pull-to-refresh each launch a
 * coroutine in a private Main-dispatched scope that is rebuilt if it has been cancelled. Only the
 * initial load keeps its Job, so a new initial load cancels the previous one. Bus events retry the
 * initial load after an error or before any data arrived, and drop deleted creations from the
 * shown list. Ad placeholders are inserted before a list is published, and load-more strips them
 * before appending so their positions are recomputed.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.viewmodel

import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.data.event.CreationDeleteEvent
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.MainCommunityAdsItem
import com.ralbetec.jalnoren.color.data.item.MainCommunityItem
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreData
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreNone
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import com.ralbetec.jalnoren.color.util.safeCancel
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class CommunityViewModel : ViewModel() {

    /**
     * Starts in ListLoadingState and is written by all three loaders and by the creation-delete
     * handler.
     */
    val communityUiStateFlow = MutableStateFlow<ListUiState<MainCommunityItem>>(ListLoadingState)

    /**
     * Starts at ListLoadMoreNone and is written only by loadMoreData.
     */
    val loadMoreUiStateFlow = MutableStateFlow<ListLoadMoreUiState<MainCommunityItem>>(ListLoadMoreNone)

    /**
     * Holds the last category passed to loadInitData, or -1 before the first call; load-more,
     * refresh and the bus retries reuse it.
     */
    var categoryId: Int = -1

    /**
     * Set on the first Data emission of an initial load and never reset, so the Wi-Fi retry stops
     * once real data has arrived.
     */
    private var hasLoadedData: Boolean = false

    /**
     * Only the initial load's job is kept, so loadInitData can cancel an in-flight load before
     * starting another.
     */
    private var loadJob: Job? = null

    /**
     * Replaced by ensureScope once cancelled; the SupervisorJob keeps one failing loader from
     * cancelling the others.
     */
    @Volatile
    private var scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        // Retries only while the list shows an error, so a refresh event leaves shown data and
        // in-flight loads alone.
        KidsRxBus.subscribeEvent(this, KidsEvent.API_REFRESH) {
            if (communityUiStateFlow.value is ListErrorState) {
                loadInitData(categoryId)
            }
        }

        // Retries when a Wi-Fi event arrives only if no real data has loaded yet.
        KidsRxBus.subscribeEvent(this, KidsEvent.NET_WIFI) {
            if (!hasLoadedData) {
                // 有网络时再次加载社区列表数据
                loadInitData(categoryId)
            }
        }

        KidsRxBus.subscribeClass(this, CreationDeleteEvent::class.java) { event ->
            val currentState = communityUiStateFlow.value
            // Deletion applies only to a data state; entries that are not ColorCommunityItem, such
            // as ads, are never removed.
            if (currentState is ListDataState) {
                val dataList = currentState.data.toMutableList()
                // 遍历数据项，找到与事件中相同 creationSource 的项并删除
                dataList.removeIf { item ->
                    (item as? ColorCommunityItem)?.creationId == event.creationId
                }
                // Publishes a new list object and carries hasMoreData over unchanged.
                communityUiStateFlow.value = ListDataState(dataList, currentState.hasMoreData)
            }
        }
    }

    /**
     * 从下标2开始，每隔8个位置插入一个广告数据
     */
    private fun fillAdsItem(data: List<MainCommunityItem>): List<MainCommunityItem> {
        // With feed ads disabled, the input list is returned as is.
        if (!PaintHelper.enableShowFeedsAds) {
            return data
        }
        // Works on a copy so the caller's list is not modified.
        val list = ArrayList(data)
        // The range is fixed from the starting size while inserts shift later items, so
        // consecutive ads end up 7 content items apart: 20 items give ads at 2, 10 and 18 and a
        // list of 23; lists of 2 or fewer items get no ad.
        for (i in 2 until list.size step 8) {
            list.add(i, MainCommunityAdsItem(i))
        }
        return list
    }

    /**
     * Drops every bus subscription registered with this owner, then cancels the scope.
     */
    override fun onCleared() {
        KidsRxBus.unregister(this)
        scope.cancel()
    }

    /**
     * Returns the current scope while it is active; after cancellation a fresh one is built, so
     * loaders called after onCleared still run.
     */
    private fun ensureScope(): CoroutineScope {
        if (scope.isActive) return scope
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        return scope
    }

    /**
     * 加载初始数据
     */
    fun loadInitData(categoryId: Int, memoryCache: Boolean = false) {
        // Stored before launching so later load-more, refresh and bus retries use this category.
        this.categoryId = categoryId
        // Cancels the previous initial load so two collectors never write the list state at once.
        loadJob.safeCancel()
        // 告知Flow可以进行开始执行
        loadJob = ensureScope().launch {
            MainCommunityRepository.loadInitDataFlow(categoryId, memoryCache)
                .collect { dataState ->
                    when (dataState) {
                        is PagerDataState.Loading -> {
                            communityUiStateFlow.value = ListLoadingState
                        }

                        is PagerDataState.None -> {
                            // 什么都不处理
                        }

                        is PagerDataState.Empty -> {
                            communityUiStateFlow.value = ListEmptyState
                        }

                        is PagerDataState.Error -> {
                            // hasNet picks a server-error or network-error message; the text goes
                            // into ListErrorState for the error screen and is also shown as a
                            // toast.
                            if (dataState.hasNet) {
                                communityUiStateFlow.value = ListErrorState(Objects.requireNonNull(BBModuleManager.getContext().getString(R.string.common_server_error)))
                                KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                            } else {
                                communityUiStateFlow.value = ListErrorState(Objects.requireNonNull(BBModuleManager.getContext().getString(R.string.mvp_net_error)))
                                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                            }
                        }

                        is PagerDataState.Data -> {
                            // Only Data marks the load as done; MemoryData does not, so the Wi-Fi
                            // retry can still replace cached content.
                            hasLoadedData = true
                            communityUiStateFlow.value =
                                ListDataState(fillAdsItem(dataState.data), dataState.hasMoreData)
                        }

                        is PagerDataState.MemoryData -> {
                            // Cached data is published without ad placeholders and always reports
                            // more data.
                            communityUiStateFlow.value = ListDataState(dataState.data, hasMoreData = true)
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * 加载更多数据
     */
    fun loadMoreData() {
        // No Job is kept, so repeated calls can run concurrently.
        ensureScope().launch {
            // Before each emission is handled the load-more state is reset to ListLoadMoreNone, so
            // each state set below holds until the next emission.
            MainCommunityRepository.loadMoreDataFlow(categoryId)
                .collect { dataState ->
                    // 重置为无状态
                    loadMoreUiStateFlow.value = ListLoadMoreNone
                    when (dataState) {
                        is PagerDataState.Loading -> {
                            // 加载更多状态
                            loadMoreUiStateFlow.value = ListLoadMoreLoading
                        }

                        is PagerDataState.None -> {

                        }

                        is PagerDataState.Empty -> {
                            // 没有更多数据
                            KidsToastUtil.showToastRes(R.string.color_community_empty, Toast.LENGTH_SHORT)
                            loadMoreUiStateFlow.value = ListLoadMoreFinal
                        }

                        is PagerDataState.Data -> {
                            // New items are appended only onto a data state; the footer below is
                            // updated either way.
                            val currentState = communityUiStateFlow.value
                            if (currentState is ListDataState) {
                                // Ads are stripped and re-inserted over the combined list: 20
                                // items shown as 23 plus 10 new ones give 30 items with ads at 2,
                                // 10, 18 and 26, making 34.
                                val dataList = currentState.data.filterNot { it is MainCommunityAdsItem }.toMutableList()
                                dataList.addAll(dataState.data)
                                // 数据变更，更新UI
                                communityUiStateFlow.value =
                                    ListDataState(fillAdsItem(dataList), dataState.hasMoreData, isUpdateData = true)
                            }
                            // 上拉加载，刷新结束
                            loadMoreUiStateFlow.value = ListLoadMoreData(emptyList(), true)
                        }

                        is PagerDataState.Error -> {
                            // 接口错误提示
                            if (dataState.hasNet) {
                                KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                            } else {
                                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                            }

                            // The throwable is kept in the footer state; the toast has already
                            // been shown above.
                            loadMoreUiStateFlow.value = ListLoadMoreError(dataState.e)
                        }

                        is PagerDataState.MemoryData -> {

                        }
                        else -> {}
                    }

                }
        }
    }

    /**
     * 下拉刷新数据
     */
    fun refreshData(isAutoRefresh: Boolean = false) {
        // Runs in its own untracked coroutine and does not cancel an initial load in progress.
        ensureScope().launch {
            MainCommunityRepository.refreshDataFlow(categoryId, isAutoRefresh)
                .collect { dataState ->
                    when (dataState) {
                        is PagerDataState.Loading -> {
                            // 下拉刷新状态
                            communityUiStateFlow.value = ListSwiperLoadingState(true)
                        }

                        is PagerDataState.None,PagerDataState.Empty -> {
                            // Stops the swipe indicator without publishing new items.
                            communityUiStateFlow.value = ListSwiperLoadingState(false)
                        }

                        is PagerDataState.Data -> {
                            // 刷新数据，更新UI
                            communityUiStateFlow.value =
                                ListDataState(fillAdsItem(dataState.data), dataState.hasMoreData)
                        }

                        is PagerDataState.Error -> {
                            // Unlike the initial load, an error here stops the indicator and shows
                            // a toast without setting ListErrorState, so the API_REFRESH retry
                            // does not fire for it.
                            communityUiStateFlow.value = ListSwiperLoadingState(false)
                            if (dataState.hasNet) {
                                KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                            } else {
                                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                            }
                        }

                        is PagerDataState.MemoryData -> {

                        }
                        else -> {}
                    }
                }
        }
    }
}
