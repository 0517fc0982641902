/*
 * Shows a user's profile page: a collapsible header with avatar, nickname, ID, like count and
 * follow/fans entries, over a staggered list of published creations with pull-to-refresh and
 * manual load-more. onCreate parses OpenPersonalParam before anything else, and its isSelfCreation
 * flag drives most branches. The own page gets editing controls, live UserManager data, deferred
 * like-count animations and a reload after long backgrounding; another user's page starts from the
 * open parameters and is filled in by setupUserInfo. initViews, initListener and initData take the
 * inflated binding. setupUserInfo and setupFollowButton do nothing until the binding field is set.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.base.activity.owner.LazyInflater
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.color.xpopup.XPopupStackManager
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityPersionalBinding
import com.google.android.material.appbar.AppBarLayout
import com.ralbetec.jalnoren.color.api.resp.UserInfoResp
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.event.CreationItemLikeNumEvent
import com.ralbetec.jalnoren.color.data.event.CreationLikeNumEvent
import com.ralbetec.jalnoren.color.data.event.FollowUserEvent
import com.ralbetec.jalnoren.color.data.state.PaintEmptyState
import com.ralbetec.jalnoren.color.data.state.PaintsListUiState
import com.ralbetec.jalnoren.color.repository.MainMessageRepository
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.activity.users.CommunityUsersActivity
import com.ralbetec.jalnoren.color.ui.activity.users.UsersOpenParam
import com.ralbetec.jalnoren.color.ui.popup.avatar.UserAvatarPopup
import com.ralbetec.jalnoren.color.ui.popup.EditProfilePopup
import com.ralbetec.jalnoren.color.ui.popup.NicknameEditPopup
import androidx.lifecycle.lifecycleScope
import com.ralbetec.jalnoren.color.ui.popup.creation.DiffLikeNumManager
import com.ralbetec.jalnoren.color.ui.popup.creation.MyPublishedCreationAdapter
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshFooter
import com.ralbetec.jalnoren.color.ui.view.refresh.SwiperRefreshHeader
import com.ralbetec.jalnoren.color.util.applicationViewModels
import com.ralbetec.jalnoren.color.util.collectIn
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.util.onceGlobalLayoutListener
import com.ralbetec.jalnoren.color.util.px
import com.ralbetec.jalnoren.color.util.safeCancel
import com.ralbetec.jalnoren.color.util.soundClickListener
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.ui.activity.personal.setupFollowTips as showFollowTipsIfNeeded
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ColorPersonalActivity: BaseInitActivity(), KidsAppUtil.ProcessStatusCallBack {
    private val lazyInflater = LazyInflater(this, true)
    /**
     * Only a loading view is returned here; the real layout is inflated later through lazyInflater
     * in onInitContent.
     */
    override fun createContentView(): View {
        return ColorLoadingView(this)
    }

    override fun onInitContent(savedInstanceState: Bundle?) {
        HomeBgmManager.getInstance()?.bindLifecycle(lifecycle)
        // The inflated root view is handed to PersonalViewsBinder.
        lazyInflater.inflateContentView(R.layout.color_activity_persional) { view -> PersonalViewsBinder(this).bind(view) }
        if (openParam.isSelfCreation) {
            // Only the own page drains lifecycleResumeTaskList, and only it adds to that list, so
            // queued like animations run each time the page comes back to RESUMED.
            lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED) {
                //页面回到 RESUMED 时执行暂存的任务
                val tasks = ArrayList(lifecycleResumeTaskList)
                // The list is copied and cleared before the tasks run, so a task that queues
                // another one cannot cause a ConcurrentModificationException; the new task waits
                // for the next resume.
                lifecycleResumeTaskList.clear()
                tasks.forEach { it() }
            }
        }
        creationAdapter.isSelf = openParam.isSelfCreation
        creationAdapter.pageSource = "个人中心页"
        // Any follow change reloads the whole page with the same open parameters, which refreshes
        // counts and follow state.
        KidsRxBus.subscribeClass(this, FollowUserEvent::class.java) {
            personalViewModel.reloadPage(openParam)
        }
    }

    /**
     * Hides the follow button when there is no user info, when the user is the current user, or
     * when the ID is 0. Otherwise it shows the button and binds FollowButtonClickListener for that
     * user ID. It returns early while the binding is null.
     */
    fun setupFollowButton(userInfo: UserInfoResp?) {
        val b = binding ?: return
        b.ivFollow.apply {
            if (userInfo == null) {
                visibility = View.GONE
            } else if(userInfo.userID == UserManager.getUserId()) {
                visibility = View.GONE
            } else if (userInfo.userID == 0) {//不是自己的作品 没有作者
                visibility = View.GONE
            } else {
                val userId = userInfo.userID
                setVisible(true)
                setOnClickListener(FollowButtonClickListener(1000L, this@ColorPersonalActivity, userId))
            }

        }
    }

    val personalViewModel by viewModels<ColorPersonalViewModel>()

    companion object {
        const val defaultFlag = 0

        // Plays the "+N" rise on the receiver label, then hands the final total to the count view.
        // Timeline: the label becomes visible and is held for 330 ms. Then a 500 ms upward move of
        // 30 px runs together with a 330 ms hold plus a 165 ms fade, so that phase lasts 500 ms,
        // about 830 ms in all. Empty text skips everything.
        private fun TextView.updateIncAnim(view: LikeNumDumpTextView, text: String, delay: Long) {
            //没有新的数据
            if (text.isEmpty()) {
                return
            }
            //给UI赋值
            setText(text)
            //最外层动画集合
            val firstOut = AnimatorSet()
            //animatorNumAdd: 第一个动画
            val animatorNumAdd = ValueAnimator.ofInt(0, 1).apply {
                // 11 * 30 = 330 ms; this animator only keeps the label shown before the move
                // starts.
                duration = 11 * 30L
                addListener(doOnStart { this@updateIncAnim.setVisible(true) })
            }
            //上移与淡出同时执行的动画集合
            val secondOut = AnimatorSet()
            //数字文字向上移动30
            val upMove = ObjectAnimator.ofFloat(this, "translationY", 0f, (-30f).px).setDuration(500L)
            //停留后淡出的动画集合
            val inOut = AnimatorSet()
            //停留一段时间
            val transFadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(11 * 30L)
            //数字文字淡出，结束后交给 view 处理
            val transFadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
                // Half of 330, so the fade lasts 165 ms and ends 5 ms before the upward move.
                duration = 11 * 30L / 2
                doOnEnd {
                    this@updateIncAnim.setVisible(false)
                    // .second is the new total, as the destructuring (oldNum, newNum) in
                    // initListener shows. After `delay` ms, the count view animates to that
                    // total's formatted string.
                    view.postDelayed({ view.startTextChanged(CommunityHelper.getCommunityLikeCountString(DiffLikeNumManager.getValue(DiffLikeNumManager.TOTAL_LIKE_NUM_KEY).second.toLong(), true)) }, delay)
                }
            }
            //停留和淡出顺序执行
            inOut.playSequentially(transFadeIn, transFadeOut)
            //上移和淡出同时执行
            secondOut.playTogether(upMove, inOut)
            //第一个动画播放完成后再执行其余动画，所以是顺序执行关系
            firstOut.playSequentially(animatorNumAdd, secondOut)
            //启动动画
            firstOut.start()
        }
    }

    /**
     * Null until assigned from outside this class; code that can run before inflation or after
     * teardown reads it with a null check.
     */
    internal var binding: ColorActivityPersionalBinding? = null
    internal val mainViewModel by applicationViewModels<ColorMainViewModel>()

    internal var loadingFlag = false
    /**
     * Set when the process goes to the background and compared on return. While it is still 0 the
     * elapsed time is huge, so a foreground callback that arrives first triggers a reload on the
     * own page.
     */
    private var backgroundTimeMillis = 0L
    internal val creationAdapter = MyPublishedCreationAdapter()

    /**
     * Pending delayed reload started in onProcessForeground; onProcessBackground cancels it, so
     * leaving again aborts a reload that has not started yet.
     */
    private var reloadJob: Job? = null
    /**
     * Replaced in onCreate before super.onCreate, so base-class initialization and the lazy views
     * below already see the parsed value.
     */
    internal var openParam: OpenPersonalParam = OpenPersonalParam.CREATOR.newBuilder().build()
    internal val loadingView by lazy { ColorLoadingView(this) }
    /**
     * Built on first use, so it reads openParam only after onCreate has parsed it. Its height is
     * later set to the list's measured height.
     */
    internal val adapterEmptyView by lazy {
        ContentEmptyView(this).apply {
            // the own page's empty list leads home (ListEmptyHomeAction); another user's says they have no creations
            if (openParam.isSelfCreation) showCreationEmpty(ListEmptyHomeAction(this@ColorPersonalActivity)) else showUserCreationEmpty()
        }
    }
    /**
     * Work deferred until the page is next RESUMED; the CreationLikeNumEvent handler fills it.
     */
    internal val lifecycleResumeTaskList = ArrayList<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // On recreation, savedInstanceState carries the parcel stored under the class-name key in
        // onSaveInstanceState.
        openParam = OpenPersonalParam.CREATOR.parseIntent(intent, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    internal fun initViews(binding: ColorActivityPersionalBinding) {
        val headerBackground = binding.backgroundDecorateView
        val userIdText = binding.tvUserId
        val fansIncText = binding.tvIncFans
        val likeIncText = binding.tvInc
        // The header decoration is sized to 230.px and the content layout is shifted down by the
        // same amount, so the content starts below it.
        if (headerBackground.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = headerBackground.layoutParams as ViewGroup.MarginLayoutParams
            params.height = 230.px
            headerBackground.layoutParams = params
        }
        binding.contentLayout.translationY = 230f.px

        //标题栏随 AppBarLayout 折叠显示或隐藏
        var lastOffset = 0
        var titleAnimator: AnimatorSet? = null
        // 0 means the app bar is not fully collapsed and 1 means it is. An animation starts only
        // when this state flips, not on every scroll offset.
        var titleState = 0
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (lastOffset == verticalOffset) {
                return@OnOffsetChangedListener
            }
            lastOffset = verticalOffset
            // Collapsed only at the full range: with a range of 400, an offset of -400 gives 1 and
            // the title and small avatar fade in, while -399 gives 0 and they fade out.
            val state = if (-verticalOffset >= appBarLayout.totalScrollRange) 1 else 0
            if (state == titleState) {
                return@OnOffsetChangedListener
            }
            titleState = state
            // The running fade is cancelled so two animators never fight. The new one starts from
            // the current alpha, so reversing halfway is smooth.
            titleAnimator?.cancel()
            val targetAlpha = if (state == 1) 1f else 0f
            titleAnimator = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.tvTitle, "alpha", binding.tvTitle.alpha, targetAlpha),
                    ObjectAnimator.ofFloat(binding.ivHeadAvatar, "alpha", binding.ivHeadAvatar.alpha, targetAlpha)
                )
                start()
            }
        })

        // A vertical gradient spanning one line height, clamped beyond it, colours the like
        // increment text; the fans increment gets the same gradient below.
        likeIncText.paint.shader = LinearGradient(
            0f, 0f, 0f, likeIncText.lineHeight.toFloat(),
            intArrayOf(Color.parseColor("#FFFFBA25"), Color.parseColor("#FFFF6034")),
            floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )
        fansIncText.paint.shader = LinearGradient(
            0f, 0f, 0f, fansIncText.lineHeight.toFloat(),
            intArrayOf(Color.parseColor("#FFFFBA25"), Color.parseColor("#FFFF6034")),
            floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )

        val drawable = BorderDrawable()
        drawable.setFillColor(-1)
        drawable.setCornerRadii(floatArrayOf(60f.px, 60f.px, 60f.px, 60f.px, 0f, 0f, 0f, 0f))
        drawable.setBorder(4.px, 637534208)
        // The rects are updated after the fill, radii and border are set and before the drawable
        // is used as the bar background.
        drawable.updateRects()
        binding.clBarLayout.background = drawable

        // Pull-to-refresh reloads the page. Auto load-more is off, so more items are fetched only
        // when the footer's load-more fires.
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableAutoLoadMore(false)
            setHeaderInsetStartPx(200.px)
            setRefreshHeader(SwiperRefreshHeader(this@ColorPersonalActivity), -1, 100.px)
            setRefreshFooter(SwiperRefreshFooter(context))
            setOnRefreshListener {
                personalViewModel.reloadPage(openParam)
            }
            setOnLoadMoreListener {
                personalViewModel.loadMore(openParam)
            }
        }

        binding.paintList.apply {
            adapter = creationAdapter
            layoutManager = MainStaggeredGridLayoutManager()
            val mainListHorizontalPadding = MainThemeListHelper.getMainListHorizontalPadding()
            setPadding(mainListHorizontalPadding, 0, mainListHorizontalPadding, 0)
            MainThemeListHelper.setMainRvItemDecoration(this)
            itemAnimator = null
            onceGlobalLayoutListener {
                //空视图撑满列表可见区域
                adapterEmptyView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    binding.paintList.height
                )
            }
        }

        // On the own page the editing and message entries appear, the follow button is hidden, and
        // the ID comes straight from UserManager. For other users the ID is filled later by
        // setupUserInfo.
        if (openParam.isSelfCreation) {
            binding.messageFloating.setVisible(true)
            binding.flEditNickname.setVisible(true)
            binding.messageFloating.setVisible(true)
            binding.ivFollow.visibility = View.GONE
            binding.ivAvatarChange.setVisible(true)
            userIdText.text = UserManager.getUserId().toString()
        }
        // Shows "0" until likeNumFlow emits a value.
        binding.tvLikeCount.text = "0"
        //长按复制用户ID
        userIdText.setOnLongClickListener {
            // With a safe cast, a missing clipboard service simply skips the copy. Returning true
            // consumes the long press.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("userId", binding.tvUserId.text))
            true
        }
    }

    internal fun initListener(binding: ColorActivityPersionalBinding) {
        val nicknameText = binding.tvNickname
        val avatarView = binding.avatarView
        binding.flClose.setOnClickListener(ColorPersonalActivityBackClickListener(800L, this))
        // For the own page the header follows UserManager's live data. For others it starts from
        // the open parameters until setupUserInfo overwrites it with server data.
        if (openParam.isSelfCreation) {
            binding.messageFloating.setOnClickListener(ColorPersonalActivityMessageClickListener(800L, this))
            nicknameText.soundClickListener {
                NicknameEditPopup(this, lifecycleScope).show()
            }
            binding.flEditNickname.soundClickListener {
                NicknameEditPopup(this, lifecycleScope).show()
            }
            avatarView.soundClickListener {
                NicknameEditPopup(this, lifecycleScope).show()
            }
            binding.ivAvatarChange.soundClickListener {
                EditProfilePopup(this) {}.show()
            }
        }
        binding.vFollow.setOnClickListener(ColorPersonalActivityFollowFansClickListener(800L, this))
        binding.vFans.setOnClickListener(FansClickListener(800L, this))
        binding.ivMall.setOnClickListener(ColorPersonalActivityAvatarWidgetMallClickListener(800L, this))
        if (openParam.isSelfCreation) {
            UserManager.avatarLiveData.observe(this) { headerId ->
                val assetPath = AvatarDataEnum.getAvatarData(headerId).assetPath
                KidsGlideImageLoader.getInstance().loadImage(binding.ivHeadAvatar, assetPath)
                KidsGlideImageLoader.getInstance().loadImage(binding.avatarView.headImageView, assetPath)
            }
            UserManager.nicknameLiveData.observe(this) { nickname ->
                binding.tvTitle.text = nickname
                binding.tvNickname.text = nickname
            }
            UserManager.avatarWidgetLiveData.observe(this) { pendantId ->
                binding.avatarView.loadAvatarWidget(pendantId)
            }
            // The like animation is deferred to the next resume so it plays where it can be seen.
            // The binding is read when the task runs, because it may be gone by then.
            KidsRxBus.subscribeClass(this, CreationLikeNumEvent::class.java) { event ->
                //等页面可见时再播放点赞数增加动画
                lifecycleResumeTaskList.add {
                    val current = this.binding
                    if (current != null) {
                        val (oldNum, newNum) = DiffLikeNumManager.getValue(DiffLikeNumManager.TOTAL_LIKE_NUM_KEY)
                        // Example: old 12, new 15 gives "+3". No diff flag, or a new total not
                        // above the old one, passes "" and updateIncAnim returns at once. A delay
                        // of 0 updates the count right after the fade.
                        current.tvInc.updateIncAnim(current.tvLikeCount, if (event.hasDiff && newNum > oldNum) "+${newNum - oldNum}" else "", 0L)
                    }
                }
            }
            // Registers for the background/foreground callbacks below; onDestroy removes it.
            KidsAppUtil.processStatusCallbacks.add(this)
            // Rebinds every row with the event payload so the adapter can update likes in place.
            KidsRxBus.subscribeClass(this, CreationItemLikeNumEvent::class.java) { event ->
                creationAdapter.notifyItemRangeChanged(0, creationAdapter.itemCount, event.payload)
            }
        } else {
            binding.tvTitle.text = openParam.nickname
            nicknameText.text = openParam.nickname
            val assetPath = AvatarDataEnum.getAvatarData(openParam.avatarId).assetPath
            KidsGlideImageLoader.getInstance().loadImage(binding.ivHeadAvatar, assetPath)
            KidsGlideImageLoader.getInstance().loadImage(avatarView.headImageView, assetPath)
            avatarView.loadAvatarWidget(openParam.avatarWidget)
        }
        // The app bar's top padding tracks the window's top inset.
        windowInsetsOwner.insetsLiveData.observe(this) { insets ->
            binding.appBarLayout.setPadding(0, insets.top, 0, 0)
        }
        // Page state and load-more state are collected in the lifecycle's coroutine scope, so
        // collection stops when the activity is destroyed.
        personalViewModel.pagUiState.collectIn(lifecycle.coroutineScope, ColorPersonalActivityCreationListCollector(binding, this))
        personalViewModel.loadMoreUiState.collectIn(lifecycle.coroutineScope, ColorPersonalActivityLoadMoreCollector(binding))
        lifecycle.coroutineScope.launch { ColorPersonalActivityFollowStateListener(this@ColorPersonalActivity, binding).run() }
        lifecycle.coroutineScope.launch {
            personalViewModel.likeNumFlow.collect { likeNum ->
                binding.tvLikeCount.text = likeNum.toString()
            }
        }
    }

    /**
     * Clears the main page's new-data tip, shows the loading view as the list state, starts the
     * initial data load and watches for new messages.
     */
    internal fun initData(binding: ColorActivityPersionalBinding) {
        mainViewModel.mainMsgNewDataTipLiveData.value = false
        creationAdapter.setStateView(loadingView)
        lifecycle.coroutineScope.launch { ColorPersonalActivityReloadData(this@ColorPersonalActivity).run() }
        mainViewModel.messageNewLiveData.observe(this, ColorPersonalActivityNewMessageObserver(binding))
    }

    /**
     * Needs a network connection and user info from the current page state, either the empty state
     * or the list state. Any other state, such as loading, shows a server-error toast instead of
     * opening the list. tabIndex picks the tab opened on CommunityUsersActivity.
     */
    internal fun openFollowFans(tabIndex: Int) {
        if (!KidsNetUtil.isConnected()) {
            KidsToastUtil.showToastRes(R.string.setting_net, Toast.LENGTH_SHORT)
            return
        }
        val userInfo = when (val value = personalViewModel.pagUiState.value) {
            is PaintEmptyState -> value.userInfo
            is PaintsListUiState -> value.userInfo
            else -> null
        }
        if (userInfo == null) {
            KidsToastUtil.showToastRes(R.string.common_server_error, Toast.LENGTH_SHORT)
            return
        }
        val param = UsersOpenParam.CREATOR.newBuilder()
            .withUserId(userInfo.userID)
            .withHeaderId(userInfo.headerID)
            .withNickname(userInfo.nickName)
            .withPageFrom("个人中心页")
            .withTabIndex(tabIndex)
            .build()
        // A failed launch is logged instead of crashing the page.
        try {
            val intent = Intent(this, CommunityUsersActivity::class.java)
            if (param != null) {
                intent.putExtra(UsersOpenParam::class.java.name, param)
            }
            startActivity(intent)
        } catch (e: Exception) {
            KidsLogUtil.logException(e)
        }
    }

    /**
     * Shows the follow tip only for fresh, non-cached data about another user who is not yet
     * followed. The work runs on the IO dispatcher.
     */
    private fun setupFollowTips(state: PaintsListUiState) {
        val userInfo = state.userInfo
        if (!state.hasCache && userInfo != null && !state.hasFollow) {
            if (userInfo.userID == UserManager.getUserId()) {
                return
            }
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                // The alias is required: an unqualified setupFollowTips(state) would resolve to
                // this member function and recurse.
                showFollowTipsIfNeeded(state)
            }
        }
    }

    /**
     * The state view is swapped only in submitList's commit callback, after the empty list is
     * applied.
     */
    internal fun setupListEmpty() {
        creationAdapter.submitList(emptyList()) {
            creationAdapter.setStateView(adapterEmptyView)
        }
    }

    /**
     * Fills the header for another user's page from server data, with open-parameter fallbacks. On
     * any page showing the current user, it also syncs the stored avatar widget.
     */
    internal fun setupUserInfo(userInfo: UserInfoResp?) {
        val binding = binding ?: return
        val userIdText = binding.tvUserId
        val avatarView = binding.avatarView
        if (!openParam.isSelfCreation) {
            binding.tvUserIdPrefix.setVisible(userInfo != null && userInfo.userID != 0)
            userIdText.setVisible(userInfo != null && userInfo.userID != 0)
            // A null userInfo yields the text "null", but the line above has hidden the view in
            // that case.
            userIdText.text = userInfo?.userID.toString()
            setupFollowButton(userInfo)
            // A non-empty server nickname wins, and an empty one falls back to openParam.nickname.
            // A null userInfo gives "", not the open-parameter name.
            val nickname = userInfo?.nickName?.ifEmpty { openParam.nickname } ?: ""
            binding.tvTitle.text = nickname
            binding.tvNickname.text = nickname
            val headerId = userInfo?.headerID ?: openParam.avatarId
            val assetPath = AvatarDataEnum.getAvatarData(headerId).assetPath
            KidsGlideImageLoader.getInstance().loadImage(binding.ivHeadAvatar, assetPath)
            KidsGlideImageLoader.getInstance().loadImage(avatarView.headImageView, assetPath)
            val pendantId = userInfo?.pendantID
            avatarView.loadAvatarWidget(pendantId)
            // Tapping the avatar opens the widget popup only when the user has a pendant ID.
            if (!pendantId.isNullOrEmpty()) {
                avatarView.soundClickListener {
                    UserAvatarPopup(this, headerId, pendantId).show()
                }
            }
        }
        // When the server reports a different widget for the current user, the locally stored
        // value is replaced with the server's.
        if (userInfo != null && userInfo.userID == UserManager.getUserId()
            && userInfo.pendantID != UserManager.getAvatarWidget()
        ) {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "【头像挂件】当前用户的头像挂件变化，刷新 = ${userInfo.pendantID}"
            )
            UserManager.setAvatarWidget(userInfo.pendantID)
        }
    }

    override fun onDestroy() {
        // The adapter is detached from the list before super.onDestroy.
        binding?.paintList?.let {
            it.adapter = null
        }
        super.onDestroy()
        if (openParam.isSelfCreation) {
            mainViewModel.initLoadMessageData()//要刷新消息
            MainMessageRepository.markMessageNewPopDelay()
            KidsRxBus.register(KidsEvent.FORCE_REFRESH_NEW_MSG_COUNT)//通知UI
        }
        // Balances the registrations made while the page was set up: the process callback, the
        // like-number cache and every bus subscription held by this activity.
        KidsAppUtil.processStatusCallbacks.remove(this)
        DiffLikeNumManager.release()
        KidsRxBus.unregister(this)
    }

    override fun onProcessBackground() {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【我的作品】进入后台")
        // The timestamp is stored for the 20-minute check in onProcessForeground.
        backgroundTimeMillis = System.currentTimeMillis()
        reloadJob.safeCancel()
    }

    override fun onProcessForeground() {
        if (openParam.isSelfCreation) {
            // Only an absence longer than 20 minutes triggers a reload: 25 minutes away reloads, 5
            // does not.
            if ((System.currentTimeMillis() - backgroundTimeMillis).toDuration(DurationUnit.MILLISECONDS) >
                20.toDuration(DurationUnit.MINUTES)
            ) {
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.Community,
                    "【我的作品】回到前台超过20分钟，重新加载数据"
                )
                // The reload polls every 100 ms until the page is resumed and no popup is on the
                // popup stack, so it never refreshes behind an open dialog.
                reloadJob = lifecycle.coroutineScope.launch {
                    while (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        delay(100L)
                    }
                    while (XPopupStackManager.getInstance().hasPopups()) {
                        delay(100L)
                    }
                    personalViewModel.reloadPage(openParam)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same class-name key that parseIntent reads in onCreate.
        outState.putParcelable(OpenPersonalParam::class.java.name, openParam)
    }
}
