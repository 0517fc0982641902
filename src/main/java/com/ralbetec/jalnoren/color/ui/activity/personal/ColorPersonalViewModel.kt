/*
 * Loads and pages the list of published creations on a personal page. reloadPage and loadMore
 * cancel whichever request is running, then collect a state flow from CreationManager through
 * requestPageData, which records the page number, shows a toast on errors and copies the follow
 * flag. reloadPage replaces pagUiState and the like and fan totals. loadMore puts the new page
 * ahead of the items already shown and reports its progress in loadMoreUiState. On the user's own
 * page, reload compares old and new states through DiffLikeNumManager, and a CreationDeleteEvent
 * subscription, held from construction until onCleared, clears the creation cache.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.data.event.CreationDeleteEvent
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListErrorState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreData
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreNone
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.PaintEmptyState
import com.ralbetec.jalnoren.color.data.state.PaintsListUiState
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.ui.popup.creation.DiffLikeNumManager
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.safeCancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 个人主页的逻辑处理类
 *
 */
class ColorPersonalViewModel : ViewModel() {

    /**
     * Shared by reloadPage and loadMore, so at most one page request runs at a time and starting
     * either cancels the other.
     */
    private var pageJob: Job? = null
    val pagUiState = MutableStateFlow<ListUiState<MyPublishedCreationItem>>(ListLoadingState)
    val loadMoreUiState = MutableStateFlow<ListLoadMoreUiState<MyPublishedCreationItem>>(ListLoadMoreNone)
    /**
     * Set from hasFollow on each data or empty response, and flipped by followUser only when the
     * request succeeds.
     */
    val followUserState = MutableStateFlow(false)
    /** The total like count of the works shown, from each loaded page. */
    val likeNumFlow = pagUiState.map { (it as? PaintsListUiState)?.totalLike ?: (it as? PaintEmptyState)?.likeCount ?: 0L }
    /**
     * Both totals are written only by reloadPage; loadMore leaves them as they were.
     */
    var totalLikeNum = 0L //作品总点赞数
    var totalFansNum = 0L //作品总粉丝数

    /**
     * Holds the last requested page whose response had more data, and loadMore asks for
     * currentPage + 1. For example, page 1 with hasMoreData sets it to 1, so the next loadMore
     * asks for page 2; if page 2 has no more data, the value stays 1.
     */
    private var currentPage = 1

    init {
        // The subscription is keyed by this instance, which is what lets onCleared drop it with
        // unregister(this).
        KidsRxBus.subscribeClass(this, CreationDeleteEvent::class.java) { onCreationDeleted() }
    }

    override fun onCleared() {
        KidsRxBus.unregister(this)
    }

    private fun onCreationDeleted() {
        // 删除作品时一定要删除缓存
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the view model is cleared first; it
            // does not reload the list itself.
            CreationManager.cleanUserCreationApiCache(
                UserManager.getBusinessOpenId(),
                UserManager.getGameBindPlayId()
            )
        }
    }


    /**
     * 重新加载列表 刷新数据源
     */
    fun reloadPage(openParam: OpenPersonalParam) {
        // Cancelling first keeps an older reload or loadMore from writing into the state after
        // this one starts.
        pageJob.safeCancel()
        pageJob = viewModelScope.launch {
            val flow = requestPageData(
                deviceId = openParam.deviceId,
                pageNum = 1,
                selfCreation = openParam.isSelfCreation,
                accountId = openParam.accountID,
            )
            // Every emitted state, loading and error included, replaces pagUiState; the totals
            // change only on data or empty states.
            flow.collect {
                if (it is PaintsListUiState) {
                    totalLikeNum = it.totalLike
                    totalFansNum = it.fansCount
                } else if (it is PaintEmptyState) {
                    totalLikeNum = it.likeCount
                    totalFansNum = it.fansCount
                }
                // 如果当前是本人创作的画作列表
                if (openParam.isSelfCreation) {
                    // Must run before the assignment below, because it reads the state that is
                    // about to be replaced.
                    pagUiState.value?.let { uiState -> updateDiff(it, uiState) }
                }
                pagUiState.value = it
            }
        }
    }

    /**
     * 加载下一页画作
     */
    fun loadMore(openParam: OpenPersonalParam) {
        pageJob.safeCancel()
        pageJob = viewModelScope.launch {
            requestPageData(
                deviceId = openParam.deviceId,
                pageNum = currentPage + 1,
                selfCreation = openParam.isSelfCreation,
                accountId = openParam.accountID,
            ).collect {
                // Converts each page state into a load-more state; an empty page means there is
                // nothing more to load.
                if (it is ListLoadingState) {
                    loadMoreUiState.value = ListLoadMoreLoading
                } else if (it is PaintEmptyState) {
                    loadMoreUiState.value = ListLoadMoreFinal
                } else if (it is ListDataState) {
                    // 将已有的数据删除 添加新的数据
                    pagUiState.value?.let { uiState ->
                        if (uiState is ListDataState) {
                            // Drops shown items whose creationId is also on the new page, then
                            // puts the new page first. Shown [A,B,C] plus page [C,D] gives
                            // [C,D,A,B].
                            val currentData = ArrayList(uiState.data)
                            currentData.removeAll { currentPaint ->
                                // 只要此画作已经存在 则不添加到最终数据源中
                                it.data.any { oldPaint -> oldPaint.creationId == currentPaint.creationId }
                            }
                            // Here the new page's state is kept, with the merged list as its data.
                            pagUiState.value = it.copy(data = it.data + currentData)
                        }
                    }
                    loadMoreUiState.value = ListLoadMoreData(it.data, it.hasMoreData)
                } else if (it is PaintsListUiState) {
                    // 将已有的数据删除 添加新的数据
                    pagUiState.value?.let { uiState ->
                        if (uiState is PaintsListUiState) {
                            val currentData = ArrayList(uiState.data)
                            currentData.removeAll { currentPaint ->
                                // 只要此画作已经存在 则不添加到最终数据源中
                                it.data.any { oldPaint -> oldPaint.creationId == currentPaint.creationId }
                            }
                            // Unlike the ListDataState branch, this keeps the previous state's
                            // totals and flags and changes only data.
                            pagUiState.value = uiState.copy(data = it.data + currentData)
                        }
                    }
                    loadMoreUiState.value = ListLoadMoreData(it.data, it.hasMoreData)
                } else if (it is ListErrorState) {
                    // The error's message is not passed on; requestPageData has already shown it
                    // as a toast.
                    loadMoreUiState.value = ListLoadMoreError(Throwable())
                } else {
                    loadMoreUiState.value = ListLoadMoreNone
                }
            }
        }
    }

    /**
     * 关注用户
     */
    suspend fun followUser(userId: Int) {
        // Sends the current flag so CommunityHelper can choose between follow and unfollow; the
        // flag changes only after a successful call.
        val isFollow = followUserState.value
        val success = CommunityHelper.followUser(userId, isFollow)
        if (success) {
            followUserState.value = !followUserState.value
        }
    }


    /**
     * 请求画作列表
     */
    private fun requestPageData(
        deviceId: String,
        pageNum: Int,
        selfCreation: Boolean,
        accountId: String
    ): Flow<ListUiState<MyPublishedCreationItem>> {
        val flow = CreationManager.getUserCreationList(deviceId, pageNum, selfCreation, accountId)
        // These side effects run in the collecting coroutine as each state passes, before
        // reloadPage or loadMore sees it.
        return flow.onEach {
            when {
                // 请求成功且还有更多数据时，更新当前页数
                it is PaintsListUiState && it.hasMoreData -> currentPage = pageNum
                // An error or a last page leaves currentPage unchanged.
                it is ListDataState && it.hasMoreData -> currentPage = pageNum
                // 数据请求错误 Toast 提示
                it is ListErrorState -> {
                    // When connected, the server's error text is shown; when offline, a generic
                    // network message is shown instead.
                    if (KidsNetUtil.isConnected()) {
                        KidsToastUtil.showToast(Toast.LENGTH_SHORT, it.error)
                    } else {
                        KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                    }
                }
            }
            // Any data or empty response, including a loadMore page, sets the follow flag.
            when (it) {
                is PaintsListUiState -> followUserState.value = it.hasFollow
                is PaintEmptyState -> followUserState.value = it.hasFollow
                else -> {}
            }
        }
    }


    /**
     * 更新计算差异
     */
    private fun updateDiff(newData: ListUiState<*>, oldData: ListUiState<*>) {
        // The diff is skipped unless both states are data or empty states. If the flow emits
        // ListLoadingState before its data, that loading state is the old value and no diff is
        // made.
        val haveOldData = oldData is PaintsListUiState || oldData is PaintEmptyState
        val haveNewData = newData is PaintsListUiState || newData is PaintEmptyState
        // 刷新前后都要有数据
        if (haveOldData && haveNewData) {
            val oldTotalLikeNum = when {
                oldData is PaintsListUiState -> oldData.totalLike
                oldData is PaintEmptyState -> oldData.likeCount
                else -> 0
            }
            // An empty state adds no paints, so its side of the comparison is an empty list.
            val oldPaints = when (oldData) {
                is PaintsListUiState -> oldData.data
                else -> emptyList()
            }
            val oldFansNum = when {
                oldData is PaintsListUiState -> oldData.fansCount
                oldData is PaintEmptyState -> oldData.fansCount
                else -> 0
            }
            val newTotalLikeNum = when {
                newData is PaintsListUiState -> newData.totalLike
                newData is PaintEmptyState -> newData.likeCount
                else -> 0
            }
            val newPaints = when (newData) {
                is PaintsListUiState -> newData.data
                else -> emptyList()
            }
            val newFansNum = when {
                newData is PaintsListUiState -> newData.fansCount
                newData is PaintEmptyState -> newData.fansCount
                else -> 0
            }
            // All six old and new values are set first, and calculateDiff is called last.
            DiffLikeNumManager.apply {
                setOldLikeNum(oldTotalLikeNum)
                setNewLikeNum(newTotalLikeNum)
                setOldLikeNum(oldPaints)
                setNewLikeNum(newPaints)
                setOldFansNum(oldFansNum)
                setNewFansNum(newFansNum)
                calculateDiff()
            }
        }
    }
}
