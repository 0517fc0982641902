/*
 * Turns a paged data source into two observable UI states: a whole-list state and a load-more
 * footer state. A subclass supplies requestPage, which returns a flow of PagerDataState.
 * loadInitData and refreshData request page 1 and map each emission onto pageState, while
 * loadMoreData requests the page after pageIndex, appends its items to an existing list and
 * reports on loadMoreState. pageIndex is the shared cursor: the first-page methods reset it to 1,
 * and loadMoreData moves it forward only on certain outcomes. States outside the four known kinds
 * go to an optional caller callback.
 */
package com.ralbetec.jalnoren.color.repository

import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreNone
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreSuccess
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 多状态分页引擎
 */
abstract class PagerLoadStateEngine<T> {
    /**
     * 页码
     */
    var pageIndex = 1

    /**
     * Every write to pageIndex made in this class goes through this lock.
     */
    private val pageIndexMutex = Mutex()

    /**
     * 页面状态
     */
    val pageState = MutableStateFlow<ListUiState<T>>(ListEmptyState)

    /**
     * 加载更多状态
     */
    val loadMoreState = MutableStateFlow<ListLoadMoreUiState<T>>(ListLoadMoreNone)

    /**
     * 请求数据
     */
    abstract suspend fun requestPage(pageIndex: Int): Flow<PagerDataState<out T>>

    /**
     * 加载初始化数据
     */
    suspend fun loadInitData(
        defaultErrorResId: Int = R.string.common_server_error,
        onExtraValueConvert: (suspend (PagerDataState<out T>, MutableStateFlow<ListUiState<T>>) -> Unit)? = null
    ) {
        // The reset happens before the request, so the following call always asks for page 1.
        pageIndexMutex.withLock {
            pageIndex = 1
        }
        // Suspends the caller until the source flow completes, mapping each emission in order.
        requestPage(pageIndex).collect { dataState ->
            when (dataState) {
                is PagerDataState.Loading -> {
                    pageState.value = ListLoadingState
                }

                is PagerDataState.Data -> {
                    pageState.value =
                        ListDataState(dataState.data, dataState.hasMoreData, dataState.isCache)
                }

                is PagerDataState.Empty -> {
                    pageState.value = ListEmptyState
                }

                is PagerDataState.Error -> {
                    // With a network connection, the message comes from the caller's resource (a
                    // server error by default). Without one, the network-error string is used.
                    // Both branches set the error state and also show a short toast.
                    if (dataState.hasNet) {
                        pageState.value =
                            ListErrorState(BBModuleManager.getContext().getString(defaultErrorResId))
                        KidsToastUtil.showToastRes(defaultErrorResId, Toast.LENGTH_SHORT)
                    } else {
                        pageState.value =
                            ListErrorState(BBModuleManager.getContext().getString(R.string.mvp_net_error))
                        KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                    }
                }

                else -> {
                    // When no callback is given, unknown states are ignored and pageState keeps
                    // its last value.
                    onExtraValueConvert?.invoke(dataState, pageState)
                }
            }
        }
    }

    /**
     * 加载更多数据
     */
    suspend fun loadMoreData(
        onExtraValueConvert: (suspend (PagerDataState<out T>, MutableStateFlow<ListUiState<T>>, MutableStateFlow<ListLoadMoreUiState<T>>) -> Boolean)? = null
    ) {
        // Reads the cursor without taking the lock. For example, a pageIndex of 2 requests page 3.
        val nextPageIndex = pageIndex + 1
        requestPage(nextPageIndex).collect { dataState ->
            when (dataState) {
                is PagerDataState.Loading -> {
                    loadMoreState.value = ListLoadMoreLoading
                }

                is PagerDataState.Data -> {
                    val oldData = pageState.value
                    // Items are appended only when a list is already shown. If it is not, the new
                    // items are dropped, but the footer still reports success.
                    if (oldData is ListDataState) {
                        // Builds a fresh list of the old items followed by the new ones. The other
                        // fields are copied from the old state, and isUpdateData is marked.
                        pageState.value = oldData.copy(
                            data = mutableListOf<T>().apply {
                                addAll(oldData.data)
                                addAll(dataState.data)
                            },
                            isUpdateData = true
                        )
                    }
                    // The cursor advances only while more pages remain. For example, if pageIndex
                    // is 2 and page 3 arrives with hasMoreData false, pageIndex stays 2.
                    if (dataState.hasMoreData) {
                        pageIndexMutex.withLock {
                            pageIndex = nextPageIndex
                        }
                    }
                    loadMoreState.value = ListLoadMoreSuccess(dataState.hasMoreData)
                }

                is PagerDataState.Empty -> {
                    // The cursor is left unchanged, so the same page is asked for again next time.
                    loadMoreState.value = ListLoadMoreFinal
                }

                is PagerDataState.Error -> {
                    // No distinction is made for network state, and no toast is shown. The cursor
                    // stays put, so a retry re-requests the same page.
                    loadMoreState.value = ListLoadMoreError()
                }

                else -> {
                    // The callback's return value decides whether to advance the cursor. A missing
                    // callback counts as false.
                    val forceLoadPageIndex: Boolean =
                        onExtraValueConvert?.invoke(dataState, pageState, loadMoreState) ?: false
                    if (forceLoadPageIndex) {
                        pageIndexMutex.withLock {
                            pageIndex = nextPageIndex
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新数据
     * ps: 引擎无法自己实现刷新数据逻辑，例如使用缓存数据，还是使用请求数据，如果需要使用缓存数据，请自行实现缓存逻辑
     */
    suspend fun refreshData(
        onExtraValueConvert: (suspend (PagerDataState<out T>, MutableStateFlow<ListUiState<T>>) -> Unit)? = null
    ) {
        pageIndexMutex.withLock {
            pageIndex = 1
        }
        // Clears any final or error footer left by an earlier load-more.
        loadMoreState.value = ListLoadMoreNone
        requestPage(pageIndex).collect { dataState ->
            when (dataState) {
                is PagerDataState.Loading -> {
                    pageState.value = ListSwiperLoadingState(true)
                }

                is PagerDataState.Data -> {
                    pageState.value =
                        ListDataState(dataState.data, dataState.hasMoreData, dataState.isCache)
                }

                is PagerDataState.Empty -> {
                    // Empty and Error only hide the swipe indicator and replace the shown list
                    // state. Because of that, a later loadMoreData has no ListDataState to append
                    // to.
                    pageState.value = ListSwiperLoadingState(false)
                }

                is PagerDataState.Error -> {
                    pageState.value = ListSwiperLoadingState(false)
                }

                else -> {
                    onExtraValueConvert?.invoke(dataState, pageState)
                }
            }
        }
    }
}
