/*
 * Backs the main coloring screen. It holds LiveData and StateFlow state for the message list, the
 * followed-creations feed, the selected classify tab and the new-message tip, and it pre-builds
 * list item holders into two shared view pools. Message methods collect PagerDataState flows from
 * MainMessageRepository and turn each emission into ListUiState and ListLoadMoreUiState values.
 * Follow-creation methods only launch repository calls, whose results are read through the
 * StateFlow getters at the end. requestUserInfo and submitAppRight copy server profile and
 * entitlement data into UserManager on a background dispatcher.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalnoren.color.app.C
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.plugin.color.R
import com.jalnoren.service.coloring.api.pay.GooglePayPao
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.resp.FollowCreationNewResp
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.item.MainFollowUserItem
import com.ralbetec.jalnoren.color.data.item.MessageDataItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.ListDataState
import com.ralbetec.jalnoren.color.data.state.ListEmptyState
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreError
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreFinal
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreLoading
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreNone
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreSuccess
import com.ralbetec.jalnoren.color.data.state.ListLoadMoreUiState
import com.ralbetec.jalnoren.color.data.state.ListLoadingState
import com.ralbetec.jalnoren.color.data.state.ListSwiperLoadingState
import com.ralbetec.jalnoren.color.data.state.ListUiState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.color.repository.FollowCreationRepository
import com.ralbetec.jalnoren.color.repository.MainMessageRepository
import com.ralbetec.jalnoren.color.ui.activity.main.CustomRecycledViewPool
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.CommunityViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.MainPaintViewHolder
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines started here run in viewModelScope, so pending loads and syncs are cancelled when the
 * ViewModel is cleared. Message-list writes use LiveData.value, which relies on those launches
 * running on the scope's default main dispatcher.
 */
class ColorMainViewModel(application: Application) : AndroidViewModel(application) {
    private val messageRepository = MainMessageRepository()
    /**
     * Each ViewModel creates its own repository instances. The follow-feed flows at the bottom are
     * read straight from followCreationRepository rather than copied.
     */
    private val followCreationRepository = FollowCreationRepository()

    /**
     * 本地主题分类数据
     */
    val localLiveData = MutableLiveData<ColorThemeClassifyItem>()

    /**
     * 设置主页面状态
     */
    val communityPageUiState = MutableLiveData<PageUiState>(LoadingState)

    /**
     * 设置当前选的分类
     */
    val classifyPositionLiveData = MutableLiveData(-1)

    /**
     * 社区分类数据
     */
    val communityClassifyDataLiveData = MutableLiveData<List<MainClassifyItem>>()

    //各种展示曝光的，全局维护
    /**
     * 主涂色展示数据set
     */
    val paintShowSet = HashSet<String>()

    /**
     * 社区涂色展示数据set
     */
    val communityPaintShowSet = HashSet<String>()

    //消息列表页
    val messageListUiState = MutableLiveData<ListUiState<MessageDataItem>>(ListLoadingState)
    /**
     * Tracks message paging separately from messageListUiState. While it holds ListLoadMoreFinal,
     * loadMoreMessageData returns without requesting, and only a data result in refreshMessageData
     * resets it.
     */
    val messageListLoadMoreUiState = MutableLiveData<ListLoadMoreUiState<MessageDataItem>>()

    //列表颠倒
    val backgroundReverse = MutableLiveData(false)//默认false

    /**
     * 缓存RecyclerView
     */
    val sharedRecycledViewPool = CustomRecycledViewPool().apply {
        // Holders of viewType 1, the main-theme items that preloadViewHolder builds, may be pooled
        // up to 40 at a time.
        setMaxRecycledViews(1, 40)
    }

    /**
     * 社区页缓存RecyclerView
     */
    val communityRecycledViewPool = CustomRecycledViewPool().apply {
        // Community holders use viewType 0, as in preloadCommunityHolder. The limit of 40 leaves
        // room for a preloaded batch of 20.
        setMaxRecycledViews(0, 40)
    }

    /**
     * 主界面消息提示
     */
    val mainMsgNewDataTipLiveData = MutableLiveData(false)

    /**
     * Keeps the last new-message result. requestMessageNewData compares each new result against it
     * to decide whether mainMsgNewDataTipLiveData changes.
     */
    val messageNewLiveData = MutableLiveData<MessageNewResp>()

    //锁，标记将View渲染到屏幕上
    val mainInflateSuccess = AtomicBoolean(false)
    /**
     * Drops every holder cached in both pools. onCleared calls it so that preloaded views, which
     * keep the Context they were created with, are not held after the ViewModel ends.
     */
    fun cleanViewPool() {
        sharedRecycledViewPool.clear()
        communityRecycledViewPool.clear()
    }

    override fun onCleared() {
        cleanViewPool()
    }

    /**
     * 首次加载关注创作
     */
    fun loadFollowCreationsInitData() {
        // Returns nothing to the caller. Results are observed through the follow StateFlows below,
        // which read the repository's state.
        viewModelScope.launch {
            followCreationRepository.loadInitData()
        }
    }

    /**
     * 加载更多关注创作
     */
    fun loadFollowCreationsMoreData() {
        viewModelScope.launch {
            followCreationRepository.loadMoreData()
        }
    }

    /**
     * 刷新关注创作
     */
    fun refreshFollowCreationsData() {
        viewModelScope.launch {
            followCreationRepository.refreshData()
        }
    }

    /**
     * 请求关注新数据数量
     */
    suspend fun requestFollowNewDataCount() {
        // Suspends in the caller's scope, unlike the launch-based follow methods, so the caller
        // waits for completion and receives any exception.
        followCreationRepository.requestNewDataCount()
    }

    /**
     * 首次加载消息页数据
     */
    fun initLoadMessageData() = viewModelScope.launch {
        // The flag tells the repository whether the list currently shows no data. It is true on
        // first open or after an error left ListEmptyState, and false when ListDataState is
        // already on screen.
        messageRepository.firstRequestMessageData(messageListUiState.value !is ListDataState)
            .collect {
                when (it) {
                    is PagerDataState.Loading -> {
                        messageListUiState.value = ListLoadingState
                    }
                    is PagerDataState.Data -> {
                        messageListUiState.value =
                            ListDataState(it.data, it.hasMoreData)
                        if (!it.isCache) {//非缓存主动请求一次红点数据
                            // This call suspends inside the collect block, so further emissions
                            // from the repository wait until the new-message check finishes.
                            requestMessageNewData(true)//用于更新新消息提示
                        }
                    }
                    is PagerDataState.Error -> {
                        val toastTips: String
                        // When offline, the network error string is shown as a long toast.
                        // Otherwise the exception message, or common_server_error when that
                        // message is null, is shown as a short toast. Either way the list ends in
                        // ListEmptyState.
                        if (!KidsNetUtil.isConnected()) {
                            KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_LONG)
                        } else {
                            toastTips = it.e.message
                                ?: BBModuleManager.getContext()
                                    .getString(R.string.common_server_error)
                            KidsToastUtil.showToast(Toast.LENGTH_SHORT, toastTips)
                        }

                        messageListUiState.value = ListEmptyState
                    }
                    is PagerDataState.Empty -> {
                        // An empty first page also marks paging as finished, so
                        // loadMoreMessageData does nothing until a refresh returns data.
                        messageListUiState.value = ListEmptyState
                        messageListLoadMoreUiState.value = ListLoadMoreFinal
                    }
                    else -> {}
                }
            }
    }

    /**
     * 刷新消息页数据
     */
    fun refreshMessageData() = viewModelScope.launch {
        // A refresh reports progress through ListSwiperLoadingState instead of ListLoadingState:
        // true while loading, then false for any non-data result.
        messageRepository.refreshMessageData().collect {
            when (it) {
                is PagerDataState.Loading -> {
                    messageListUiState.value = ListSwiperLoadingState(true)
                }
                is PagerDataState.Data -> {
                    messageListUiState.value =
                        ListDataState(it.data, it.hasMoreData)
                    // Fresh data resets paging to ListLoadMoreNone, which clears an earlier
                    // ListLoadMoreFinal so further pages can be requested.
                    messageListLoadMoreUiState.value = ListLoadMoreNone
                }
                else -> {
                    // An error, empty or other emission writes ListSwiperLoadingState(false). This
                    // replaces the list state rather than restoring the previous ListDataState.
                    messageListUiState.value = ListSwiperLoadingState(false)
                }
            }
        }
    }

    /**
     * 请求消息页更多数据
     */
    fun loadMoreMessageData() = viewModelScope.launch {
        // Once Final is set, only a data result from refreshMessageData clears it. Every other
        // path either leaves it or sets Final again.
        if (messageListLoadMoreUiState.value is ListLoadMoreFinal) return@launch
        messageRepository.loadMoreMessageData().collect {
            when (it) {
                is PagerDataState.Loading -> {
                    messageListLoadMoreUiState.value = ListLoadMoreLoading
                }
                is PagerDataState.Error -> {
                    messageListLoadMoreUiState.value = ListLoadMoreError(it.e)
                    // Here the error carries its own hasNet flag, whereas initLoadMessageData asks
                    // KidsNetUtil at display time. With a network, the server message or
                    // common_server_error is shown briefly; without one, the network error is
                    // shown as a long toast.
                    if (it.hasNet) {
                        val toastTips = it.e.message ?: BBModuleManager.getContext()
                            .getString(R.string.common_server_error)
                        KidsToastUtil.showToast(Toast.LENGTH_SHORT, toastTips)
                    } else {
                        KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_LONG)
                    }
                }
                is PagerDataState.Data -> {
                    // A page is appended only while the list holds ListDataState. For example, 20
                    // shown items plus a 20-item page become one 40-item list. In any other list
                    // state the page is dropped, but the load-more state still reports success.
                    val state = messageListUiState.value
                    if (state is ListDataState) {
                        val dataList = state.data + it.data
                        messageListUiState.value =
                            ListDataState(dataList, it.hasMoreData)
                    }
                    messageListLoadMoreUiState.value = ListLoadMoreSuccess(it.hasMoreData)
                }
                is PagerDataState.Empty -> {
                    // No further items: paging is marked final and the color_message_empty toast
                    // is shown.
                    messageListLoadMoreUiState.value = ListLoadMoreFinal
                    KidsToastUtil.showToastRes(R.string.color_message_empty, Toast.LENGTH_SHORT)
                }
                else -> {
                    messageListLoadMoreUiState.value = ListLoadMoreNone
                }
            }
        }
    }

    /**
     * 新用户自动关注官方账号
     */
    suspend fun newUserOfficialFollow() = followCreationRepository.officialFollow()

    /**
     * gp登录游戏成功通知
     */
    fun onGpGameUserBindSuccess() {
        // Forwarded directly, with no coroutine, on the caller's thread.
        messageRepository.onGpGameUserBindSuccess()
    }

    suspend fun preloadCommunityHolder(context: Context) {
        // Holder creation runs on Dispatchers.Default, off the main thread. Only the
        // putRecycledView calls switch to Dispatchers.Main.
        withContext(Dispatchers.Default) {
            // Skips the work when the pool already holds more than 5 type-0 holders. For example,
            // 6 cached means no new batch, while 5 or fewer means a full batch of 20 is added on
            // top.
            if (communityRecycledViewPool.getRecycledViewCount(0) > 5) {
                return@withContext
            }
            // This RecyclerView only serves as the parent passed to createViewHolder. The code
            // here never attaches it to a window.
            val recyclerView = RecyclerView(context)
            val adapter = CommunityAdapter()
            recyclerView.layoutManager = MainStaggeredGridLayoutManager()

            // Twenty async jobs build holders in parallel. awaitAll waits for all of them and
            // fails if any single creation throws.
            val deferredList = (0 until 20).map {
                async(Dispatchers.Default) {
                    adapter.createViewHolder(recyclerView, 0)
                }
            }
            val viewHolderList = deferredList.awaitAll()
            withContext(Dispatchers.Main) {
                viewHolderList.forEach {
                    communityRecycledViewPool.putRecycledView(it)
                }
            }
        }

    }

    /**
     * Used only to create holders. It reports zero items, binds nothing, and applies
     * CommunityHelper.createDebugText to each holder when it is created.
     */
    private class CommunityAdapter : RecyclerView.Adapter<CommunityViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
            return CommunityViewHolder(parent).apply {
                CommunityHelper.createDebugText(this)
            }
        }

        override fun getItemCount() = 0

        override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        }
    }


    private class PreloadAdapter : RecyclerView.Adapter<MainPaintViewHolder>() {
        /**
         * Set on first use from the parent's context, so later creations reuse the same inflater.
         */
        lateinit var layoutInflater: LayoutInflater

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MainPaintViewHolder {
            if (!this::layoutInflater.isInitialized) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            // Inflating with attachToRoot false gives the view the parent's layout params without
            // adding it to the throwaway RecyclerView.
            val viewHolder = MainPaintViewHolder(
                layoutInflater.inflate(R.layout.color_item_main_theme, parent, false)
            ).apply {
                MainThemeListHelper.createDebugText(this)
            }
            return viewHolder
        }

        override fun getItemCount() = 0

        override fun onBindViewHolder(holder: MainPaintViewHolder, position: Int) {
        }
    }


    suspend fun preloadViewHolder(context: Context) {
        withContext(Dispatchers.Default) {
            if (sharedRecycledViewPool.getRecycledViewCount(0) > 5) {
                return@withContext
            }
            val preloadAdapter = PreloadAdapter()
            //缓存
            val recyclerView = RecyclerView(context)
            // The column count from MainThemeListHelper.getMainColumnCount makes the parent grid
            // match the main list when holders are created.
            recyclerView.layoutManager = StaggeredGridLayoutManager(
                MainThemeListHelper.getMainColumnCount(),
                StaggeredGridLayoutManager.VERTICAL
            )
            // Thirty viewType 1 holders are built in parallel and then put into
            // sharedRecycledViewPool on Main, where the type-1 limit of 40 accepts them all.
            val deferredList = (0 until 30).map {
                async(Dispatchers.Default) {
                    preloadAdapter.createViewHolder(recyclerView, 1)
                }
            }
            val viewHolderList = deferredList.awaitAll()
            withContext(Dispatchers.Main) {
                viewHolderList.forEach {
                    sharedRecycledViewPool.putRecycledView(it)
                }
            }
        }
    }

    /**
     * 请求新粉丝消息
     */
    suspend fun requestNewFansMsg() = messageRepository.requestNewFansMsg().let {
        // Returns the repository result only when newFansCount is above zero. A null result or a
        // count of 0 gives null.
        it?.takeIf { result -> result.newFansCount > 0 }
    }

    fun switchClassify(position: Int) {
        // Stores any position without bounds checks. Observers see -1 until the first call.
        classifyPositionLiveData.value = position
    }

    /**
     * 请求新消息红点数据
     */
    suspend fun requestMessageNewData(force: Boolean = false) {
        // A null result changes nothing. Otherwise the tip flag is written only when the result
        // differs by equality from the previous one, and then the result is always stored. For
        // example, a repeated identical response leaves the tip unchanged even if another caller
        // set it to false in between. The writes to LiveData.value require the main thread.
        messageRepository.requestMessageNewData(force)?.let {
            //如果和旧数据不同则更新提示，相同则不更新
            if (messageNewLiveData.value != it) {
                mainMsgNewDataTipLiveData.value = it.hasNewMessage
            }
            //这里会触发收到新消息监听
            messageNewLiveData.value = it
        }
    }

    suspend fun requestDiffMessageCount(force: Boolean = false) =
        messageRepository.calculateDiffMessage(force)

    /**
     * 主页面更新用户信息
     */
    fun requestUserInfo() = viewModelScope.launch(Dispatchers.Default) {
        // Runs on Default and catches every Exception. Network or parsing failures are only
        // logged, and UserManager keeps its previous values.
        try {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "requestUserInfo start"
            )
            var userInfo = CommunityRequestManager.getUserInfo()
            // A profile with headerID 0 or an empty nickname counts as new. The local avatar and
            // nickname are uploaded, the profile is read again, and the new-fans request time for
            // the bound game player id is set to now.
            if (userInfo.headerID == 0 || userInfo.nickName.isEmpty()) {
                val userId = UserManager.getUserId()
                val nickName = UserManager.getNickname()
                CommunityRequestManager.setUserInfo(
                    headerId = UserManager.getAvatar(),
                    nickName = nickName,
                )
                userInfo = CommunityRequestManager.getUserInfo()
                KidsSpUtil.putValueBySuffix(
                    SpKeyColor.NewFansLastRequestTime,
                    UserManager.getGameBindPlayId(),
                    System.currentTimeMillis()
                )//新用户需要设置获取新粉丝时间
            }
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "requestUserInfo userInfo = %s",
                userInfo
            )

            // The server profile, either as fetched or as read again, overwrites the local id,
            // nickname, avatar, pendant (stored as its string form) and entitlement fields.
            UserManager.setUserId(userInfo.userID)
            UserManager.setNickname(userInfo.nickName)
            UserManager.setAvatar(userInfo.headerID)
            UserManager.setAvatarWidget(userInfo.pendantID.toString())
            UserManager.setAppRight(userInfo.isAppRight)
            UserManager.setAppRightList(userInfo.appRights)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /**
     * 检查权益是否更新
     */
    fun submitAppRight() = viewModelScope.launch(Dispatchers.Default) {
        // Compares UserManager's stored rights with what the payment client reports, first for
        // C.InAppProduct.productList and then for the client's productIDList.
        val addAppRights = mutableListOf<String>()//增加的权益
        val reduceAppRights = mutableListOf<String>()
        val userAppRights = UserManager.getAppRightList()
        //以下为权益同步代码段------------------------------------------------
        val inAppProductPurchaseComplete =
            GooglePayPao.getGooglePay()?.inAppUnlockProductList ?: emptyList<String>()
        //以下为校验内购权益
        C.InAppProduct.productList.forEach { productType ->
            val userInApp = userAppRights.contains(productType)//权益列表里是否该权益
            val purchaseInApp = inAppProductPurchaseComplete.contains(productType)//支付列表里是否该权益
            //两表如果都有则不变
            if (userInApp && purchaseInApp) {
                // Across the four branches, any product found in the purchase list goes to
                // addAppRights and any other goes to reduceAppRights. For example, stored [A],
                // purchased [B] and products [A, B, X] give add [B] and reduce [A, X].
                addAppRights.add(productType)//相当于不变
            }

            if (userInApp && !purchaseInApp) {
                reduceAppRights.add(productType)
            }

            if (!userInApp && purchaseInApp) {
                addAppRights.add(productType)
            }

            if (!userInApp && !purchaseInApp) {
                reduceAppRights.add(productType)//相当于不变
            }
        }

        // A null payment client gives empty lists here and above, so every checked product ends up
        // in reduceAppRights.
        val userInApps = GooglePayPao.getGooglePay()?.productIDList ?: mutableListOf<String>()

        //以下校验内购权益
        val inAppPurchaseCompleteArray = mutableListOf<String>().apply {
            // Collects the productID of each purchase. The next block keeps only IDs that are not
            // null or empty for matching.
            val inAppPurchaseList = GooglePayPao.getGooglePay()?.purchaseList ?: emptyList()
            inAppPurchaseList.forEach { purchase ->
                add(purchase.productID)
            }
        }

        val inAppPurchaseSubsCompleteArray = mutableListOf<String>().apply {
            inAppPurchaseCompleteArray.forEach {
                if (!it.isNullOrEmpty()) {
                    add(it)
                }
            }
        }

        // Same four branches for the client's product IDs. A product that appears in both sources
        // is added twice to whichever list it falls into.
        userInApps.forEach { productType ->
            val userInApp = userAppRights.contains(productType)//权益列表里是否该权益
            val purchaseInApp = inAppPurchaseSubsCompleteArray.contains(productType)//支付列表里是否该权益
            //两表如果都有则不变
            if (userInApp && purchaseInApp) {
                addAppRights.add(productType)//相当于不变
            }

            if (userInApp && !purchaseInApp) {
                reduceAppRights.add(productType)
            }

            if (!userInApp && purchaseInApp) {
                addAppRights.add(productType)
            }

            if (!userInApp && !purchaseInApp) {
                reduceAppRights.add(productType)//相当于不变
            }
        }

        //以上为权益同步代码段----------------------------------------------
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.Community,
            "submitAppRight userAppRight = %s addAppRights = %s reduceAppRights = %s",
            userAppRights,
            addAppRights,
            reduceAppRights
        )
        // Every checked product lands in exactly one list, so the call is skipped only when no
        // products were checked at all.
        if (addAppRights.isEmpty() && reduceAppRights.isEmpty()) {
            return@launch
        }
        try {
            val userId = UserManager.getUserId()
            val nickName = UserManager.getNickname()
            // Sends both lists along with the current avatar and nickname. The returned rights
            // then replace the local ones, and any failure is only logged.
            val userInfo = CommunityRequestManager.setUserInfo(
                headerId = UserManager.getAvatar(),
                nickName = nickName,
                addAppRights = addAppRights,
                reduceAppRights = reduceAppRights,
            )
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "submitAppRight userInfo = %s",
                userInfo
            )
            UserManager.setAppRight(userInfo.isAppRight)
            UserManager.setAppRightList(userInfo.appRights)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }

    /**
     * Each read returns the repository's flow itself, so collectors see its updates directly.
     */
    val followCreationsPageState: StateFlow<ListUiState<ColorCommunityItem>>
        get() = followCreationRepository.followListState

    val followCreationsLoadMoreState: StateFlow<ListLoadMoreUiState<ColorCommunityItem>>
        get() = followCreationRepository.followCreationLoadMoreState

    /**
     * Exposed as MutableStateFlow, so callers can write the repository's last new-data value as
     * well as read it.
     */
    val followLastNewData: MutableStateFlow<FollowCreationNewResp?>
        get() = followCreationRepository.lastFollowNewData

    /**
     * Because this is a getter, each read creates a separate mapped StateFlow. Each one starts
     * from an empty list and has its own eager collection in viewModelScope that lasts until the
     * ViewModel is cleared.
     */
    val followUserUpdateListState: StateFlow<List<MainFollowUserItem>>
        get() = followCreationRepository.followUsersUpdate.map {
            val followUserList = mutableListOf<MainFollowUserItem>()
            it.follows.forEach { followItem ->
                val followAccountId = followItem.userID
                // The cached time is looked up with the account id as suffix. A user is marked
                // updated when it differs from lastPaintTime: for example, cached 1000 against
                // 1500 is updated, equal values are not, and a missing record differs from any
                // non-null paint time.
                val lastUpdateTimeRecord = SpCacheUtils.getCachedWithSuffix(
                    SpKeyColor.MainFollowUserUpdateTime,
                    followAccountId.toString()
                ) as Long?
                val followItemPaintTime = followItem.lastPaintTime
                val isUpdate = lastUpdateTimeRecord != followItemPaintTime
                followUserList.add(MainFollowUserItem.UserItem(followItem, isUpdate))
            }
            // AllUserItem is appended last only when at least one user exists, so an empty follow
            // list maps to an empty list.
            if (followUserList.isNotEmpty()) {
                //在最后添加倒数第一
                followUserList.add(MainFollowUserItem.AllUserItem)
            }
            followUserList
        }.flowOn(Dispatchers.Default).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList()
        )

}
