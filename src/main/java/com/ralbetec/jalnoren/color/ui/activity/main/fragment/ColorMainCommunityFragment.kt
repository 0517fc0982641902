/*
 * Runs the community tab of the colour main screen: a row of category tabs above a pager whose
 * pages are child fragments, plus buttons for the user's own works, publishing and search, and an
 * avatar. The category list comes from the shared main view model, gets one extra following entry
 * appended, and the same list feeds both the tab adapter and the pager adapter, so a tab index is
 * also a page index. Tab taps, bus events, insets and user changes are handled through helper
 * objects (runnables, consumers, observers) that call back into onHostCall with their class and a
 * number, and that method turns them into pager, selection, margin or avatar updates.
 * Subscriptions made in onCreate use the fragment as owner and are released in onDestroy, while
 * the insets, tip and resume-time requests are tied to the view lifecycle.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentMainCommunityBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.event.BatchCreationPublishEvent
import com.ralbetec.jalnoren.color.data.event.CreationPublishEvent
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.ResPathType
import com.ralbetec.jalnoren.color.data.state.SuccessState
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.CommunityClassifyAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.LoopCommunityFragmentAdapter
import com.ralbetec.jalnoren.color.ui.activity.main.viewmodel.ColorMainViewModel
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.ui.activity.search.SearchActivity
import com.ralbetec.jalnoren.color.ui.popup.community.FollowUserTipsPopup
import com.ralbetec.jalnoren.color.ui.popup.creation.PublishCreationPopup
import com.ralbetec.jalnoren.color.util.applicationViewModels
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.ralbetec.jalnoren.color.util.px
import com.ralbetec.jalnoren.color.util.ui.createCenterSmoothLinearLayoutManager
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import kotlin.math.max
import kotlin.math.min
import unnamed.CallbackNotifyTask
import unnamed.ClassifyTabRunnable
import unnamed.ClickSoundPlayer
import unnamed.FragmentEventConsumer
import unnamed.FragmentObserver

/**
 * Implements HostCall so the helper objects built with this fragment can route their work back
 * through onHostCall.
 */
class ColorMainCommunityFragment : BaseOnceBindingFragment<ColorFragmentMainCommunityBinding>(), unnamed.HostCall {

    /**
     * The view model is obtained through applicationViewModels, so its data is shared with other
     * screens that obtain it the same way.
     */
    private val mainViewModel: ColorMainViewModel by applicationViewModels()

    /**
     * 社区分类列表数据适配器
     */
    val classifyAdapter: CommunityClassifyAdapter by lazy {
        // Built on first use with followLastNewData. A tapped position is not applied directly: a
        // ClassifyTabRunnable is posted to the pager, and it comes back through onHostCall to move
        // the pager to that page.
        CommunityClassifyAdapter(mainViewModel.followLastNewData) { position ->
            binding.pagerView.post(
                ClassifyTabRunnable(
                    position,
                    1,
                    this
                )
            )
        }
    }

    /**
     * 社区分类视图适配器
     */
    private val classifyPageAdapter by lazy {
        // The pages are child fragments of this fragment and follow its lifecycle.
        LoopCommunityFragmentAdapter(
            childFragmentManager,
            lifecycle
        )
    }

    /**
     * 关注
     */
    private val followingItem = MainClassifyItem(
        9999,
        ResPathType.ResId(R.drawable.color_img_bar_following_n),
        ResPathType.ResId(R.drawable.color_img_bar_following_s),
    )

    /**
     * Looks up each required view in turn, and id always holds the last ID tried. If any lookup
     * returns null the chain falls through to the throw, so the message names exactly the missing
     * view, for example iv_avatar when only that one is absent.
     */
    override fun createBinding(savedInstanceState: Bundle?): ColorFragmentMainCommunityBinding {
        // Inflates with no parent and without attaching. The root is cast to AutoConstraintLayout
        // below, so a different root type in the layout fails with a cast error.
        val view = layoutInflater.inflate(R.layout.color_fragment_main_community, null, false)
        var id = R.id.classify_rv
        val classifyRv = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (classifyRv != null) {
            id = R.id.content_loading
            val contentLoading = ViewBindings.findChildViewById<ColorLoadingView>(view, id)
            if (contentLoading != null) {
                id = R.id.fl_show_creation
                val flShowCreation = ViewBindings.findChildViewById<AutoFrameLayout>(view, id)
                if (flShowCreation != null) {
                    id = R.id.followUserTipPopup
                    val followUserTipPopup = ViewBindings.findChildViewById<FollowUserTipsPopup>(view, id)
                    if (followUserTipPopup != null) {
                        id = R.id.iv_add_creation
                        val ivAddCreation = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (ivAddCreation != null) {
                            id = R.id.iv_avatar
                            val ivAvatar = ViewBindings.findChildViewById<AutoRoundImageView>(view, id)
                            if (ivAvatar != null) {
                                id = R.id.iv_red_dot
                                val ivRedDot = ViewBindings.findChildViewById<AutoRoundImageView>(view, id)
                                if (ivRedDot != null) {
                                    id = R.id.iv_search
                                    val ivSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                    if (ivSearch != null) {
                                        id = R.id.theme_vp
                                        val themeVp = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                        if (themeVp != null) {
                                            return ColorFragmentMainCommunityBinding(
                                                view as AutoConstraintLayout,
                                                classifyRv,
                                                contentLoading,
                                                flShowCreation,
                                                followUserTipPopup,
                                                ivSearch,
                                                ivAvatar,
                                                ivRedDot,
                                                ivAddCreation,
                                                themeVp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The state observer and bus subscriptions here use the fragment itself as owner, not the view
     * lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading shows loadingView and success hides it. Any other state leaves its visibility as
        // it was.
        mainViewModel.communityPageUiState.observe(this) {
            when (it) {
                is LoadingState -> {
                    binding.loadingView.visible(true)
                }

                is SuccessState -> {
                    binding.loadingView.visibility = View.GONE
                }

                else -> {}
            }
        }

        //监听创作发布
        KidsRxBus.subscribeClassOnMain(
            this,
            CreationPublishEvent::class.java,
            FragmentEventConsumer(this, 0),
        )

        //监听批量创作作品发布
        KidsRxBus.subscribeClassOnMain(
            this,
            BatchCreationPublishEvent::class.java,
            FragmentEventConsumer(this, 1),
        )
        // Registered in debug builds only. onHostCall has no branch for this consumer's number, so
        // the event has no effect here.
        if (KidsAppUtil.isDebug) {
            //监听测试工具修改
            KidsRxBus.observeEvent(this, KidsEvent.DEBUG_ACTION, FragmentEventConsumer(this, 2))
        }
        //监听切换社区首页
        KidsRxBus.observeEvent(
            this,
            KidsEvent.SWITCH_COMMUNITY_MAIN,
            FragmentEventConsumer(this, 3)
        )
    }

    /**
     * Every subscribeClassOnMain and observeEvent call in onCreate passes this fragment as owner,
     * and this unregister call uses that same owner.
     */
    override fun onDestroy() {
        super.onDestroy()
        KidsRxBus.unregister(this)
    }

    /**
     * Wires click handlers, the tab list, the pager and the data observers on the bound views.
     */
    override fun onBindViewAttachedRoot() {
        binding.contentContainer.setOnClickListener {
            // Ignores taps that come within 800 ms of the previous one. The post and search
            // buttons use the same guard.
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            MainSharjahPoint.reportCommunityPageAction(
                "",
                "",
                "我的发布",
                ""
            )
            AioClickPoint.communityCreationClick("我的发布", "")
            val openId = UserManager.getBusinessOpenId()
            // Opening the personal page needs a connection and a non-empty business openId. If
            // either is missing, a network-error toast is shown and nothing opens.
            if (!KidsNetUtil.isConnected() || openId.isEmpty()) {
                KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            val intent = Intent(requireActivity(), ColorPersonalActivity::class.java)
            // Builds the parameters for the user's own creations. The account ID is empty unless a
            // game player is bound, and setupIntent fills the intent before it is started.
            OpenPersonalParam.newBuilder()
                .withDeviceId(openId)
                .withIsSelfCreation(true)
                .withSource("首页-作品页")
                .withAccountID(if (UserManager.isGamePlayerBound()) UserManager.getGameBindPlayId() else "")
                .build()
                .apply {
                    setupIntent(intent)
                    startActivity(intent)
                }
        }

        binding.feedList.let {
            it.adapter = classifyAdapter
            // With no item animator, selection changes redraw the tabs without change animations.
            it.itemAnimator = null
            it.layoutManager = createCenterSmoothLinearLayoutManager(requireContext())
            // Spacing example: each tab gets 21 on top and 19 on the right (all scaled by px). Tab
            // 0 gets 28 on the left and every other tab gets 19, so two neighbouring tabs are 38
            // apart.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = 21.px
                    // The cast requires the layout manager from
                    // createCenterSmoothLinearLayoutManager to be a LinearLayoutManager.
                    val layoutManager = parent.layoutManager as LinearLayoutManager
                    val position = layoutManager.getPosition(view)
                    outRect.left = if (position == 0) 28.px else 19.px
                    outRect.right = 19.px
                }
            })
        }

        binding.pagerView.let {
            // The lambda receives a page position from the pager. It grows preloading, syncs the
            // tab row to that page and dismisses the follow tips.
            it.initMainStep(classifyPageAdapter) { position ->
                //适当增加预加载界面的个数
                val offscreenPageLimit = min(max(1, it.offscreenPageLimit + 1), 5)
                // Skips reassigning once the value is already at the cap.
                if (offscreenPageLimit != it.offscreenPageLimit) {
                    it.offscreenPageLimit = offscreenPageLimit
                }
                classifyAdapter.setSelectPosition(position, false)
                // Scrolls the tab row so the tab for the new page comes into view.
                binding.feedList.smoothScrollToPosition(position)
                // Posts a Dismiss FollowUserTipsEvent on every page change.
                KidsRxBus.register(FollowUserTipsEvent(FollowUserTipsEvent.Dismiss))
            }
        }

        // 默认选中位置 1
        classifyAdapter.setSelectPosition(1)

        // Plays the click sound, reports the publish action, then opens PublishCreationPopup.
        binding.postButton.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            MainSharjahPoint.reportCommunityPageAction(
                "",
                "",
                "发布",
                ""
            )
            AioClickPoint.communityCreationClick("发布新作", "")
            PublishCreationPopup(requireContext()).show()
        }

        // The following item is always appended after the categories. For example, four categories
        // give five tabs with following at index 4, and both adapters receive this same list.
        mainViewModel.communityClassifyDataLiveData.observe(this) {
            val data = it.plus(arrayListOf(followingItem))
            classifyAdapter.submitList(data)
            classifyPageAdapter.submitList(data)

            // If the pager's page differs from the tab selection, a CallbackNotifyTask is posted.
            // It runs after this update and jumps the pager to the selected tab without animation.
            if (binding.pagerView.currentItem != classifyAdapter.selectPosition) {
                val callback = CallbackNotifyTask(this, 1)
                binding.pagerView.post(callback)
            }
        }

        // UserManager is initialised before its user data is observed. Each emission reloads the
        // avatar through onHostCall.
        UserManager.ensureInit()
        UserManager.userLiveData.observe(this, FragmentObserver(this, 2))

        // Opens search and reports the entry click. Whether this button shows at all is decided in
        // onViewCreated.
        binding.addButton.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800L)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            SearchActivity.open(requireContext())
            AiolosPoint(AiolosEvent.SEARCH_USER_ENTRY_CLICK).report()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the activity has no WindowInsetsOwner, neither insets observer is registered and the
        // bottom margins are never adjusted.
        WindowInsetsOwner.getOwner(requireActivity())?.let {
            it.insetsLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        }
        WindowInsetsOwner.getOwner(requireActivity())?.let {
            it.observeGestureInsets(
                viewLifecycleOwner,
                FragmentObserver(this, 1)
            )
        }
        // The block passed with RESUMED asks for the message count and the follow-update count,
        // tied to the view lifecycle.
        viewLifecycleOwner.lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED) {
            mainViewModel.requestMessageNewData()
            mainViewModel.requestFollowNewDataCount()
        }
        // Shows or hides coverImage according to the unread-message tip.
        mainViewModel.mainMsgNewDataTipLiveData.observe(viewLifecycleOwner) { tip ->
            binding.coverImage.visible(tip)
        }
        // Shown only when showBanner is exactly true. Null or false hides the button.
        binding.addButton.visible(AppGlobal.getValue<Boolean>(AppGlobal.Keys.showBanner) == true)
    }

    /**
     * A tapped tab (its position kept first) and the sync after a new list turn the pager. A publish (0) or batch
     * publish (1) selects the first tab of its categories, the switch to the community's main (3) the default tab;
     * the insets (0, gesture 1) set the margins as on the colour main tab, and the user (2) shows its avatar.
     * The debug tool's action (2) has nothing here.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Dispatches on the helper's class, then on its number where one class is used for several
        // purposes.
        when (from) {
            ClassifyTabRunnable::class.java -> binding.pagerView.currentItem = unnamed.HostLambda.current().arg(0) as Int
            // The false argument makes the jump to the selected tab immediate, with no smooth
            // scroll.
            CallbackNotifyTask::class.java -> binding.pagerView.setCurrentItem(classifyAdapter.selectPosition, false)
            FragmentEventConsumer::class.java -> when (which) {
                0, 1 -> {
                    // A batch event contributes its list of IDs, and a single event is wrapped as
                    // a one-item list. Any other event type makes the cast fail.
                    val ids = (args[0] as? BatchCreationPublishEvent)?.categoryIds ?: listOf((args[0] as CreationPublishEvent).categoryId)
                    // The first tab in adapter order whose categoryId is in the list wins. For IDs
                    // [7, 3] with tab 2 holding 3 and tab 5 holding 7, tab 2 is chosen. If nothing
                    // matches, indexOfFirst gives -1 and the selection is left unchanged.
                    classifyAdapter.items.indexOfFirst { it.categoryId in ids }.takeIf { it >= 0 }?.let { classifyAdapter.setSelectPosition(it) }
                }
                3 -> classifyAdapter.setSelectPosition(1)
            }
            FragmentObserver::class.java -> when (which) {
                // The tab list's bottom margin follows the bottom of the window insets, and the
                // pager's follows the gesture insets.
                0 -> binding.feedList.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = (args[0] as Insets).bottom }
                1 -> binding.pagerView.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = (args[0] as Insets).bottom }
                // The avatar comes from UserManager.getAvatar mapped through AvatarDataEnum to an
                // asset path. The observed value itself is not read.
                2 -> KidsGlideImageLoader.getInstance().loadImage(binding.avatarImage, AvatarDataEnum.getAvatarData(UserManager.getAvatar()).assetPath)
            }
        }
        // Every branch only causes side effects, so the caller always receives null.
        return null
    }
}
