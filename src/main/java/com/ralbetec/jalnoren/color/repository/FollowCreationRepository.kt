/*
 * Supplies the followed-users creations feed, a list of followed-user updates and a new-content
 * count, all as state flows for a community screen. A paging engine calls requestFollowCreations
 * for each page; loadInitData, loadMoreData and refreshData turn the engine's page results into
 * list and load-more UI states through callbacks. On page 1 the flow emits any cached result first
 * and then the network result, and the network response is saved back to the cache. A timestamp in
 * shared preferences is written by loadInitData and refreshData and read by requestNewDataCount.
 * The new-content count it fetches is kept in newDataCountFlow.
 */
package com.ralbetec.jalnoren.color.repository

import android.widget.Toast
import com.jalnoren.color.net.cache.RequestKeyBuilder
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.spContext
import com.jalnoren.plugin.color.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.NoNetException
import com.ralbetec.jalnoren.color.api.resp.CommunityFollowDataResp
import com.ralbetec.jalnoren.color.api.resp.FollowCreationNewResp
import com.ralbetec.jalnoren.color.api.resp.FollowUserListResp
import com.ralbetec.jalnoren.color.api.resp.OfficialFollowResp
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.FollowCreationsData
import com.ralbetec.jalnoren.color.data.state.FollowCreationsDataListUiState
import com.ralbetec.jalnoren.color.data.state.FollowCreationsEmpty
import com.ralbetec.jalnoren.color.data.state.FollowCreationsError
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreSuccess
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

/**
 * description：关注作品数据仓库
 */
class FollowCreationRepository {

    /**
     * Only the first page is read from or written to this cache, under the key from buildCacheKey.
     */
    private val cacheSource = NetCacheSource()

    /** 最新消息 */
    private val newDataCountFlow = MutableStateFlow<FollowCreationNewResp?>(null)
    /**
     * Same MutableStateFlow instance as newDataCountFlow, so a write through either name changes
     * both.
     */
    val lastFollowNewData: MutableStateFlow<FollowCreationNewResp?> = newDataCountFlow

    /** 关注用户列表 */
    val followUsersUpdate = MutableStateFlow(FollowUserListResp())

    /**
     * The engine owns the page and load-more state flows and calls requestPage for each page; here
     * requestPage only forwards the index.
     */
    private val loadStateEngine: PagerLoadStateEngine<ColorCommunityItem> =
        object : PagerLoadStateEngine<ColorCommunityItem>() {
            override suspend fun requestPage(pageIndex: Int): Flow<PagerDataState<ColorCommunityItem>> {
                return requestFollowCreations(pageIndex)
            }
        }

    // =====================================================================
    // 分页状态流（委托给 Engine）
    // =====================================================================

    /** 关注作品列表页面总状态流 */
    val followListState: StateFlow<ListUiState<ColorCommunityItem>>
        get() = loadStateEngine.pageState

    /** 关注作品列表加载更多状态流 */
    val followCreationLoadMoreState: StateFlow<ListLoadMoreUiState<ColorCommunityItem>>
        get() = loadStateEngine.loadMoreState

    /**
     * 构建关注作品列表首页缓存的 key
     */
    private fun buildCacheKey(): String {
        // The key is fixed to page 1 with size 50 whatever page is requested, so all first-page
        // loads share one cache entry.
        return RequestKeyBuilder().apply {
            url = "/BabyColour/UserFollow/FollowPaints"
            addParam("pageIndex", "1")
            addParam("pageSize", "50")
        }.buildCacheKey()
    }

    /**
     * 请求关注用户创作作品列表页数据
     * @param pageIndex (>0)页码
     */
    private fun requestFollowCreations(pageIndex: Int): Flow<PagerDataState<ColorCommunityItem>> {
        // onStart emits Loading before anything else. The outer catch handles exceptions raised
        // outside the inner try, such as in cache reading or item conversion, and emits an Error
        // without hasNet. The whole flow runs on Dispatchers.IO.
        return flow {
            val cacheKey = buildCacheKey()
            // Set once a non-empty cached page has been emitted; later network failures are then
            // logged and not shown.
            var hasCacheData = false

            // 第一页：优先读取缓存发射 isCache=true
            if (pageIndex == 1) {
                val cacheResult = cacheSource.loadCache<CommunityFollowDataResp>(cacheKey, CommunityFollowDataResp::class.java)
                if (cacheResult.isSuccess) {
                    val cached = cacheResult.getOrThrow()
                    // An empty cached list counts as no cache, so being offline still ends in an
                    // Error.
                    if (cached.paints.isNotEmpty()) {
                        val items = cached.paints.map {
                            with(DataConvertHelper) { it.toCommunityItem() }
                        }
                        emit(
                            FollowCreationsData(
                                data = items,
                                hasFollow = cached.hasFollowState,
                                isCache = true
                            )
                        )
                        hasCacheData = true
                    }
                }
            }

            // 判断网络
            if (!KidsNetUtil.isConnected() && !hasCacheData) {
                // Reached only when offline with nothing cached shown; the UI gets an Error and no
                // request is made.
                emit(FollowCreationsError(e = NoNetException(), hasNet = KidsNetUtil.isConnected()))
                return@flow
            }

            // 发请求（缓存已展示时，网络错误不发射 Error）
            try {
                // The server's page index starts at 0: pageIndex 1 is sent as 0, and 3 is sent as
                // 2.
                val resp = CommunityRequestManager.followCreatesData(pageIndex - 1)
                if (pageIndex == 1) {
                    // Saved before the empty check, so an empty first page also replaces the
                    // cached one.
                    cacheSource.saveCache(cacheKey, resp)
                }
                // An empty page ends the flow with Empty, which carries only the follow flag.
                if (resp.paints.isEmpty()) {
                    emit(FollowCreationsEmpty(hasFollow = resp.hasFollowState))
                    return@flow
                }
                val items = resp.paints.map {
                    with(DataConvertHelper) { it.toCommunityItem() }
                }
                emit(
                    FollowCreationsData(
                        data = items,
                        hasFollow = resp.hasFollowState,
                        hasMoreData = items.size >= 12
                    )
                )
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                // With a cached page on screen, a failed request leaves that page showing and only
                // logs the error.
                if (!hasCacheData) {
                    emit(FollowCreationsError(e = e, hasNet = KidsNetUtil.isConnected()))
                }
            }
        }
            .onStart { emit(PagerDataState.Loading) }
            .catch { e -> emit(FollowCreationsError(e = e)) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * 请求关注用户更新列表
     */
    suspend fun requestFollowUsersUpdateList() {
        try {
            // On failure the previous update list stays in followUsersUpdate.
            val bean = CommunityRequestManager.followUsersUpdate()
            followUsersUpdate.value = bean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化数据：读缓存 + 请求新数据
     */
    suspend fun loadInitData() {
        // 请求关注用户更新列表
        requestFollowUsersUpdateList()
        // Read before requestNewDataCount below replaces the flow value, so the toast reflects the
        // count from before this load.
        val lastResp = lastFollowNewData.value
        // 更新上次时间
        withContext(spContext()) {
            // Written before the first page loads, so the count request that follows network data
            // is measured from this moment.
            KidsSpUtil.putValue(SpKeyColor.LastRequestFollowMills, System.currentTimeMillis())
        }
        loadStateEngine.loadInitData { firstPage, isLoading ->
            when (firstPage) {
                is FollowCreationsData -> {
                    isLoading.value = firstPage.toListUiState()
                    // A cached emission only fills the list. The count request and the update
                    // toast wait for the network result, so each runs once per load.
                    if (!firstPage.isCache) {
                        // 网络数据：请求新消息计数
                        requestNewDataCount()
                        if (lastResp?.hasNewState == true) {
                            KidsToastUtil.showToastRes(R.string.color_community_content_update, Toast.LENGTH_SHORT)
                        }
                    }
                }

                is FollowCreationsEmpty -> {
                    isLoading.value = firstPage.toListUiState()
                }

                is FollowCreationsError -> {
                    // The error state holds the localized failure message from the module context.
                    isLoading.value = ListErrorState(
                        Objects.requireNonNull(
                            BBModuleManager.getContext()
                                .getString(R.string.color_community_follow_channel_failure)
                        )
                    )
                }

                else -> {

                }
            }
        }
    }

    /**
     * 加载更多数据
     */
    suspend fun loadMoreData() {
        loadStateEngine.loadMoreData { result, isLoading, isLoadMore ->
            when (result) {
                is FollowCreationsData -> {
                    val currentState = isLoading.value
                    // If a data list is already showing, the new page is appended to it. For
                    // example, 24 shown items plus 12 new ones gives 36, and isUpdateData is set.
                    // Otherwise only a load-more success carrying hasMoreData is published. The
                    // Boolean returned tells the engine which of these two paths ran.
                    if (currentState is FollowCreationsDataListUiState) {
                        // New page items are placed after the existing items.
                        val newData = currentState.data + result.data
                        isLoading.value = currentState.copy(
                            data = newData,
                            isUpdateData = true
                        )
                        true
                    } else {
                        isLoadMore.value = ListLoadMoreSuccess(result.hasMoreData)
                        false
                    }
                }

                is FollowCreationsEmpty -> {
                    // An empty page marks loading as finished, so no further pages are requested.
                    isLoadMore.value = ListLoadMoreFinal
                    false
                }

                is FollowCreationsError -> {
                    isLoadMore.value = ListLoadMoreError()
                    false
                }

                else -> false
            }
        }
    }

    /**
     * 官方号关注
     */
    suspend fun officialFollow(): OfficialFollowResp? {
        return try {
            val bean = CommunityRequestManager.officialFollow()
            // Only a response whose isSuccess() equals 1 is returned; any other value, or a logged
            // exception, gives null.
            if (bean.isSuccess() == 1) {
                bean
            } else {
                null
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            null
        }
    }

    /**
     * 下拉刷新，重新初始化数据
     */
    suspend fun refreshData() {
        try {
            // Runs while the stored timestamp still holds the previous request time, so the count
            // covers the interval since then. A failure is logged and the refresh continues.
            requestNewDataCount()
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        // 更新上次时间
        withContext(spContext()) {
            KidsSpUtil.putValue(SpKeyColor.LastRequestFollowMills, System.currentTimeMillis())
        }
        // Read after the fresh count has been stored, unlike loadInitData, which reads the count
        // from before.
        val hasNewMessage = lastFollowNewData.value?.hasNewState == true
        loadStateEngine.refreshData { result, isLoading ->
            when (result) {
                is FollowCreationsData -> {
                    isLoading.value = result.toListUiState()
                    if (hasNewMessage) {
                        KidsToastUtil.showToastRes(R.string.color_community_content_update, Toast.LENGTH_SHORT)
                    }
                }

                is FollowCreationsEmpty -> {
                    isLoading.value = result.toListUiState()
                }

                is FollowCreationsError -> {
                    // On a refresh error the user gets a toast and the state becomes
                    // ListSwiperLoadingState(false); no error page is shown.
                    KidsToastUtil.showToastRes(R.string.color_community_follow_channel_failure, Toast.LENGTH_SHORT)
                    isLoading.value = ListSwiperLoadingState(false)
                }

                else -> {}
            }
        }
    }

    /**
     * 请求批量获取关注新消息
     */
    suspend fun requestNewDataCount(): FollowCreationNewResp? {
        // 上次请求时间
        var lastRequestFollowMills = withContext(spContext()) {
            KidsSpUtil.getValueByType(
                SpKeyColor.LastRequestFollowMills,
                object : TypeToken<Long>() {}.type
            ) as Long
        }
        // A stored 0 means no earlier request. The current time is stored and used instead, so the
        // first count covers almost no time.
        if (lastRequestFollowMills == 0L) {
            lastRequestFollowMills = System.currentTimeMillis()
            withContext(spContext()) {
                KidsSpUtil.putValue(
                    SpKeyColor.LastRequestFollowMills, lastRequestFollowMills
                )
            }
        }
        val data = CommunityRequestManager.followNewCount(lastRequestFollowMills)
        // Published before returning, so observers of lastFollowNewData and the caller see the
        // same response.
        newDataCountFlow.value = data
        return data
    }
}
