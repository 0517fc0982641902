/*
 * Backs a screen with two paged user lists, the users someone follows and that user's fans, and
 * each list has a list-state flow, a load-more flow and a count flow. After init supplies the user
 * and an optional target, the first-page, load-more and refresh methods each pick the own-account
 * or other-user repository call. Each collects its paged states on the IO dispatcher and turns
 * them into list states. Load-more appends onto the existing list state and advances a per-list
 * page index, so it relies on a first-page load having produced a list state. Bus subscriptions
 * made at construction send follow changes and a Wi-Fi event back through onHostCall, and
 * onCleared drops them.
 */
package com.ralbetec.jalnoren.color.ui.activity.users

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.data.event.FollowUserEvent
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import com.ralbetec.jalnoren.color.data.state.CommunityUserDataState
import com.ralbetec.jalnoren.color.data.state.FollowUserListUiState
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
import com.ralbetec.jalnoren.color.repository.CommunityUserRepository
import com.ralbetec.jalnoren.color.util.CommunityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.CommunityUserEventHandler
import unnamed.HostCall

/**
 * 社区用户
 */
class CommunityUsersViewModel : ViewModel(), HostCall {

    //用户id
    var userId: Int = 0

    //指定到某个用户
    var targetUserId: Int = 0

    //指定到某个设备id
    var targetDeviceId: String = ""

    //当前关注第几页 "社区-关注用户列表"
    var followPageIndex: Int = 0

    //当前粉丝第几页 "社区-粉丝用户列表"
    var fansPageIndex: Int = 0

    /**
     * One repository per view model; every load, load-more and refresh method builds its request
     * from it before launching the collecting coroutine.
     */
    val repository: CommunityUserRepository = CommunityUserRepository()

    /**
     * 关注页状态
     */
    val followPageUiState = MutableStateFlow<ListUiState<CommunityUserItem>>(ListLoadingState)

    /**
     * 关注页加载更多状态
     */
    val followLoadMoreUiState =
        MutableStateFlow<ListLoadMoreUiState<CommunityUserItem>>(ListLoadMoreNone)

    /**
     * 关注页 数量状态
     */
    val followCountUiState = MutableStateFlow<Int>(0)

    /**
     * 粉丝页状态
     */
    val fansPageUiState = MutableStateFlow<ListUiState<CommunityUserItem>>(ListLoadingState)

    /**
     * 粉丝页加载更多状态
     */
    val fansLoadMoreUiState =
        MutableStateFlow<ListLoadMoreUiState<CommunityUserItem>>(ListLoadMoreNone)

    /**
     * 粉丝页 数量状态
     */
    val fansCountUiState = MutableStateFlow<Int>(0)

    /**
     * Both subscriptions register this view model as owner, and onCleared unregisters that owner;
     * the handler codes 0 and 1 come back as the which argument of onHostCall.
     */
    init {
        //关注用户事件
        KidsRxBus.subscribeClass(this, FollowUserEvent::class.java, CommunityUserEventHandler(this, 0))

        //切换到wifi
        KidsRxBus.subscribeEvent(this, KidsEvent.NET_WIFI, CommunityUserEventHandler(this, 1))
    }

    /**
     * CommunityUserEventHandler 0: a user followed or unfollowed (FollowUserEvent) shows so in both lists.
     * CommunityUserEventHandler 1 (NET_WIFI): on a network change a list whose first page failed loads again.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Code 1 is the Wi-Fi event: only a list whose current state is ListErrorState is reloaded
        // from page one, so with a failed follow list and a loaded fans list just the follow list
        // is fetched again.
        if (which == 1) {
            if (followPageUiState.value is ListErrorState) loadFollowPageData()
            if (fansPageUiState.value is ListErrorState) loadFansPageData()
            return null
        }
        // For code 0 the event is the first argument; any other code, or a first argument that is
        // not a FollowUserEvent, is ignored and returns null.
        val event = args.firstOrNull() as? FollowUserEvent
        if (which != 0 || event == null) return null
        // The same user may appear in both lists, so both list states are patched; a list not
        // currently in FollowUserListUiState is left as it is.
        updateFollowState(followPageUiState, event.userId, event.newFollowState)
        updateFollowState(fansPageUiState, event.userId, event.newFollowState)
        return null
    }

    /**
     * 加载第一页关注
     */
    fun loadFollowPageData() {
        // A userId of 0 means init has not supplied a user yet, so nothing is requested.
        if (userId == 0) return
        // The index is set to 1 before the request, so a later load-more asks for page 2.
        followPageIndex = 1
        val request =
            if (isSelfUser()) {
                repository.getMyFollows(followPageIndex)
            } else {
                repository.getUserFollows(userId, followPageIndex)
            }
        // Collection runs on the IO dispatcher and writes the state flows from there; each
        // PagerDataState the request emits maps to one list state.
        viewModelScope.launch(Dispatchers.IO) {
            request.collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        followPageUiState.value = ListLoadingState
                    }

                    is PagerDataState.Empty -> {
                        followPageUiState.value = ListEmptyState
                    }

                    //列表数据
                    is CommunityUserDataState -> {
                        // -1 means no scroll target. Example: with targetUserId 42 and data whose
                        // third item has userId 42, the position becomes 2 and the loop stops at
                        // that first match.
                        var scrollToTargetPosition = -1
                        // Either a target user id or a target device id enables the search, and an
                        // item matches when either of its ids is equal.
                        if (targetUserId != 0 || targetDeviceId.isNotEmpty()) {
                            for (index in it.data.indices) {
                                val item = it.data[index]
                                //是否相等的数据
                                if (item.userId == targetUserId || item.deviceId == targetDeviceId) {
                                    scrollToTargetPosition = index
                                    break
                                }
                            }
                        }
                        //更新数据
                        followPageUiState.value = FollowUserListUiState(
                            data = it.data,
                            hasMoreData = it.hasMoreData,
                            hasCache = it.isCache,
                            pendingScrollTargetPosition = scrollToTargetPosition,
                        )
                        // The count is taken from the data state's count field rather than from
                        // the size of data.
                        followCountUiState.value = it.count
                    }

                    is PagerDataState.Error -> {
                        // hasNet picks the message: server error when a network is present,
                        // network error otherwise; the ListErrorState set here is what the Wi-Fi
                        // branch of onHostCall looks for to retry.
                        if (it.hasNet) {
                            followPageUiState.value =
                                ListErrorState(BBModuleManager.getContext().getString(R.string.common_server_error))
                            KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                        } else {
                            followPageUiState.value =
                                ListErrorState(BBModuleManager.getContext().getString(R.string.mvp_net_error))
                            KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                        }
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * 加载第一页粉丝
     */
    fun loadFansPageData() {
        // Same flow as loadFollowPageData, but on the fans flows and fansPageIndex; the literal
        // page 1 below matches the index set here.
        if (userId == 0) return
        fansPageIndex = 1
        val request =
            if (isSelfUser()) {
                repository.getMyFans(1)
            } else {
                repository.getUserFans(userId, 1)
            }
        viewModelScope.launch(Dispatchers.IO) {
            request.collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        fansPageUiState.value = ListLoadingState
                    }

                    is PagerDataState.Empty -> {
                        fansPageUiState.value = ListEmptyState
                    }

                    //列表数据
                    is CommunityUserDataState -> {
                        // The target lookup works as in the follow list; it stays -1 when no item
                        // matches.
                        var scrollToTargetPosition = -1
                        if (targetUserId != 0 || targetDeviceId.isNotEmpty()) {
                            for (index in it.data.indices) {
                                val item = it.data[index]
                                //是否相等的数据
                                if (item.userId == targetUserId || item.deviceId == targetDeviceId) {
                                    scrollToTargetPosition = index
                                    break
                                }
                            }
                        }
                        //更新数据
                        fansPageUiState.value = FollowUserListUiState(
                            data = it.data,
                            hasMoreData = it.hasMoreData,
                            hasCache = it.isCache,
                            pendingScrollTargetPosition = scrollToTargetPosition,
                        )
                        // The fans count comes from the data state, not from the list size.
                        fansCountUiState.value = it.count
                    }

                    is PagerDataState.Error -> {
                        // The error state set here lets the Wi-Fi event reload the fans list.
                        if (it.hasNet) {
                            fansPageUiState.value =
                                ListErrorState(BBModuleManager.getContext().getString(R.string.common_server_error))
                            KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                        } else {
                            fansPageUiState.value =
                                ListErrorState(BBModuleManager.getContext().getString(R.string.mvp_net_error))
                            KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                        }
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * 加载更多关注
     */
    fun loadFollowMoreData() {
        // Reads followPageIndex, so after a first-page load has set it to 1 the request is for
        // page 2.
        if (userId == 0) return
        val nextPage = followPageIndex + 1
        val request =
            if (isSelfUser()) {
                repository.getMyFollows(nextPage)
            } else {
                repository.getUserFollows(userId, nextPage)
            }
        viewModelScope.launch(Dispatchers.IO) {
            request.collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        // Loading and end states go to the separate load-more flow, leaving the
                        // visible list state alone.
                        followLoadMoreUiState.value = ListLoadMoreLoading
                    }

                    is PagerDataState.Empty -> {
                        // An empty page means there is no further data and is reported as
                        // ListLoadMoreFinal.
                        followLoadMoreUiState.value = ListLoadMoreFinal
                    }

                    //列表数据
                    is CommunityUserDataState -> {
                        //追加更多数据
                        val state = followPageUiState.value
                        // Appends only when the list is currently a FollowUserListUiState; if it
                        // is loading, empty or in error the new page is dropped, yet the index and
                        // load-more flow below still update.
                        if (state is FollowUserListUiState) {
                            val oldData = state.data
                            // Old items come first, then the new page, so 20 shown items plus a
                            // page of 20 give 40 in order; hasMoreData and hasCache are carried
                            // over from the current state.
                            val newData = mutableListOf<CommunityUserItem>()
                            newData.addAll(oldData)
                            newData.addAll(it.data)
                            //更新状态，第四个参数标记为追加的数据
                            followPageUiState.value = state.copy(
                                newData, state.hasMoreData, state.hasCache, true
                            )
                        }

                        // The index moves to nextPage only when the page reports more data;
                        // example: index 1, page 2 returns hasMoreData false, so the index stays
                        // 1.
                        if (it.hasMoreData) {
                            followPageIndex = nextPage
                        }
                        // The page's own hasMoreData goes to the load-more flow, not into the list
                        // state.
                        followLoadMoreUiState.value = ListLoadMoreSuccess(it.hasMoreData)
                    }

                    is PagerDataState.Error -> {
                        // A failed page leaves the index and the list unchanged, so a retry
                        // requests the same page.
                        followLoadMoreUiState.value = ListLoadMoreError()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 加载更多粉丝
     */
    fun loadFansMoreData() {
        // Same as loadFollowMoreData, but on the fans flows and fansPageIndex.
        if (userId == 0) return
        val nextPage = fansPageIndex + 1
        val request =
            if (isSelfUser()) {
                repository.getMyFans(nextPage)
            } else {
                repository.getUserFans(userId, nextPage)
            }
        viewModelScope.launch(Dispatchers.IO) {
            request.collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        fansLoadMoreUiState.value = ListLoadMoreLoading
                    }

                    is PagerDataState.Empty -> {
                        fansLoadMoreUiState.value = ListLoadMoreFinal
                    }

                    //列表数据
                    is CommunityUserDataState -> {
                        //追加更多数据
                        val state = fansPageUiState.value
                        // Appends only onto an existing fans list state, old items first, and
                        // keeps its other flags.
                        if (state is FollowUserListUiState) {
                            val oldData = state.data
                            val newData = mutableListOf<CommunityUserItem>()
                            newData.addAll(oldData)
                            newData.addAll(it.data)
                            //更新状态，第四个参数标记为追加的数据
                            fansPageUiState.value = state.copy(
                                newData, state.hasMoreData, state.hasCache, true
                            )
                        }

                        // The fans index advances only when more data is reported.
                        if (it.hasMoreData) {
                            fansPageIndex = nextPage
                        }
                        fansLoadMoreUiState.value = ListLoadMoreSuccess(it.hasMoreData)
                    }

                    is PagerDataState.Error -> {
                        // The index is unchanged, so the next call asks for the same page.
                        fansLoadMoreUiState.value = ListLoadMoreError()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 刷新关注数据
     */
    fun refreshFollowPageData() {
        // Refresh asks for page 1 with an extra false argument, unlike the first-page load, and
        // leaves followPageIndex alone until data arrives.
        if (userId == 0) return
        val request =
            if (isSelfUser()) {
                repository.getMyFollows(1, false)
            } else {
                repository.getUserFollows(userId, 1, false)
            }
        viewModelScope.launch(Dispatchers.IO) {
            request.collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        // Refresh uses the swipe loading state instead of ListLoadingState, with
                        // true while the request runs.
                        followPageUiState.value = ListSwiperLoadingState(true)
                    }

                    //列表数据
                    is CommunityUserDataState -> {
                        //更新数据
                        followPageUiState.value = FollowUserListUiState(
                            data = it.data,
                            hasMoreData = it.hasMoreData,
                            hasCache = it.isCache
                        )
                        // The index resets to 1 only once data arrives; no target position is
                        // computed on refresh, so none is passed.
                        followPageIndex = 1
                        followCountUiState.value = it.count
                    }

                    is PagerDataState.Empty -> {
                        followPageUiState.value = ListEmptyState
                        // Empty on refresh also clears the count to 0, which the first-page load
                        // leaves unchanged.
                        followCountUiState.value = 0
                    }

                    else -> {
                        // Any other state, including Error, stops the swipe indicator by replacing
                        // the list state; afterwards it is no longer a FollowUserListUiState, so
                        // load-more and follow updates leave it unchanged until a later load
                        // succeeds.
                        followPageUiState.value = ListSwiperLoadingState(false)
                        when (it) {
                            is PagerDataState.Error -> {
                                if (it.hasNet) {
                                    KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                                } else {
                                    KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新粉丝页数据
     */
    fun refreshFansPageData() {
        // Mirrors refreshFollowPageData on the fans flows and fansPageIndex.
        if (userId == 0) return
        val request =
            if (isSelfUser()) {
                repository.getMyFans(1, false)
            } else {
                repository.getUserFans(userId, 1, false)
            }
        viewModelScope.launch(Dispatchers.IO) {
            request.collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        fansPageUiState.value = ListSwiperLoadingState(true)
                    }

                    //列表数据
                    is CommunityUserDataState -> {
                        //更新数据
                        fansPageUiState.value = FollowUserListUiState(
                            data = it.data,
                            hasMoreData = it.hasMoreData,
                            hasCache = it.isCache
                        )
                        // The fans index goes back to 1 only when a refreshed page arrives.
                        fansPageIndex = 1
                        fansCountUiState.value = it.count
                    }

                    is PagerDataState.Empty -> {
                        fansPageUiState.value = ListEmptyState
                        // The fans count is cleared along with the list when refresh finds no
                        // data.
                        fansCountUiState.value = 0
                    }

                    else -> {
                        // As in the follow refresh, this replaces the fans list state with the
                        // stopped swipe state.
                        fansPageUiState.value = ListSwiperLoadingState(false)
                        when (it) {
                            is PagerDataState.Error -> {
                                if (it.hasNet) {
                                    KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
                                } else {
                                    KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 更新关注用户状态列表中的数据
     * @param flow MutableStateFlow<ListUiState<CommunityUserItem>>
     * @param userId Int
     * @param value Boolean
     * @return Boolean
     */
    fun updateFollowState(
        flow: MutableStateFlow<ListUiState<CommunityUserItem>>,
        userId: Int,
        value: Boolean
    ): Boolean {
        // Becomes true if any item has the given userId; every item with that id gets the new
        // flag.
        var hasUpdate = false
        val state = flow.value
        // Only a FollowUserListUiState holds items; any other state is left alone and false is
        // returned.
        if (state is FollowUserListUiState) {
            //修改状态
            flow.value = state.copy(
                data = state.data.map {
                    var newItem = it
                    if (newItem.userId == userId) {
                        // Items are copied rather than changed in place, so the list held by the
                        // previous state keeps its old values.
                        newItem = it.copy(isFollow = value)
                        hasUpdate = true
                    }
                    newItem
                },
            )
        }
        return hasUpdate
    }

    /**
     * 关注用户
     * @param userId Int 用户的id
     * @param isFollow Boolean 是否关注
     */
    suspend fun followUser(userId: Int, isFollow: Boolean) {
        // Suspends, so it must be called from a coroutine. The helper takes the state before (true unfollows).
        CommunityHelper.followUser(userId, !isFollow)
    }

    /**
     * 是否是我的id
     * @return Boolean
     */
    fun isSelfUser(): Boolean {
        // Compares against the logged-in id from UserManager; the result chooses between the getMy
        // and getUser repository calls.
        return userId == UserManager.getUserId()
    }

    /**
     * Unregistering by owner removes both subscriptions made at construction, so no event reaches
     * onHostCall after the view model is cleared.
     */
    override fun onCleared() {
        //取消监听、注册
        KidsRxBus.unregister(this)

    }

    /**
     * Must run before any load, since every loader returns early while userId is 0; it only stores
     * the parameters and starts no request.
     */
    fun init(openParam: UsersOpenParam) {
        userId = openParam.userId
        targetUserId = openParam.targetUserId
        targetDeviceId = openParam.targetDeviceId
        openParam.tabIndex
        // Both indices go back to 0, and the next first-page load or refresh sets them to 1.
        followPageIndex = 0
        fansPageIndex = 0
    }
}
