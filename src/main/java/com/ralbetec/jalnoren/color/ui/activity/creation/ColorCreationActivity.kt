/*
 * Shows one community creation full-screen with its author, like count, liking users, and follow,
 * share and paint actions. onInitContent parses the open parameters and loads and sizes the image
 * first. It then fetches the detail on the IO dispatcher, copies the author fields into activity
 * state, and hands the response to initDataView. Click handlers, the RxBus subscriptions made in
 * onCreate, and the editor and personal-page launchers all read that shared state (themeId,
 * isSelfCreation, isFollowed, deviceId and the rest), so they see defaults until the detail
 * request succeeds. Bus subscriptions are tied to this activity and released in onDestroy.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.ralbetec.jalnoren.color.util.safeCancel as cancelSafely
import com.jalnoren.color.utils.kt.fastClickListener
import com.jalnoren.color.utils.kt.setVisible
import com.ralbetec.jalnoren.color.util.soundClickListener
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.rxbus.event.CommunityLikeEvent
import com.jalnoren.color.utils.sp.getAsync
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivityCreationBinding
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.event.FollowUserEvent
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.activity.personal.ColorPersonalActivity
import com.ralbetec.jalnoren.color.ui.activity.personal.OpenPersonalParam
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.popup.creation.CreationSharePopup
import com.ralbetec.jalnoren.color.util.ifModelPaint
import com.ralbetec.jalnoren.color.util.toTypeString
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.toAutoSize
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * @desc 作品查看页
 */
class ColorCreationActivity : BaseInitActivity() {

    /**
     * Inflated on first access; its root becomes the content view only after the open parameters
     * pass the emptiness check in onInitContent.
     */
    internal val binding by lazy {
        ColorActivityCreationBinding.inflate(layoutInflater)
    }

    /**
     * 加载中视图
     */
    override fun createContentView(): View {
        // Supplies a ColorLoadingView to the base activity; once the image is placed,
        // loadCreationImage calls removeHolderViewDelay(0) on the base's init handler.
        return ColorLoadingView(this)
    }

    internal var retryCount = 0

    /**
     * 点赞头像数量对应的文本缩进
     */
    private val likeRankOffsets = arrayOf(0, 62, 91, 135)

    /**
     * Holds defaults until onInitContent replaces it with the values parsed from the launching
     * intent.
     */
    internal var openParam = CreationOpenParam()

    /**
     * Set only when the theme found for themeId is VIP; a non-null value makes initDataView show
     * the VIP tag on the edit button.
     */
    internal var themeItem: ColorThemeItem? = null

    /**
     * Copied from openParam when loading starts; readers fall back to openParam.themeId through
     * ifEmpty while it is still empty.
     */
    internal var themeId: String = ""

    /**
     * True only when the detail's diyType is 1 and themeId is "0"; it feeds the analytics
     * parameters below.
     */
    internal var isModelPaint = false

    /**
     * Width divided by height of the loaded bitmap, so a 1000x500 image gives 2.0; it stays 1f if
     * the image never loads, and openThemeEditor passes it on.
     */
    private var aspectRatio = 1f

    internal val creationId: String
        get() = openParam.creationId

    internal val categoryId: Int
        get() = openParam.categoryId

    internal val functionPointParam: String
        get() = isModelPaint.toTypeString()

    /**
     * Uses the same expression as isTemplate in reportLoadResult, so both report the same id.
     */
    internal val paintingIdPointParam: String
        get() = themeId.ifEmpty { openParam.themeId }.ifModelPaint(isModelPaint)

    override fun onInitContent(savedInstanceState: Bundle?) {
        HomeBgmManager.getInstance()?.bindLifecycle(lifecycle)
        openParam = CreationOpenParam.CREATOR.parseIntent(intent)
        // Finishing before setContentView means no listener is set and no request starts for an
        // empty parameter set.
        if (openParam.isEmpty()) {
            finish()
            return
        }
        setContentView(binding.rootLayout)
        binding.frameLayout.fastClickListener { finish() }
        binding.avatarView.soundClickListener { openPersonal() }
        binding.closeImage.setOnClickListener {
            openThemeEditor()
        }
        binding.subtitleText.soundClickListener { openPersonal() }
        binding.descText.soundClickListener { openPersonal() }
        binding.editButton.setOnClickListener(PaintClickListener(500, this))
        binding.moreImage.soundClickListener {
            openPersonal()
        }
        // Pads the root by the bottom inset so content clears the navigation bar; null insets
        // reset the padding to 0.
        windowInsetsOwner.insetsLiveData.observe(this) { insets ->
            // 获取导航栏高度
            binding.rootLayout.run {
                setPadding(paddingLeft, paddingTop, paddingRight, insets?.bottom ?: 0)
            }
        }
        binding.descText.setOnLongClickListener {
            // 长按复制用户 ID
            val clipboard = getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("userId", binding.descText.text))
            return@setOnLongClickListener true
        }
        // The steps run in order: the image is loaded and sized first, and isSelfCreation is set
        // before initDataView because it decides like clickability, the back button, the follow
        // button and the follow tips.
        lifecycle.coroutineScope.launch {
            themeId = openParam.themeId
            loadCreationImage(openParam.getThumbnailUrl())
            isSelfCreation = CreationManager.checkCreationExists(creationId)
            val resp = withContext(Dispatchers.IO) {
                CreationManager.getCreationDetailResultInfo(true, creationId)
            }
            // On a failed response nothing further runs, so deviceId stays null and openPersonal
            // shows the network-error toast.
            if (resp.isOk) {
                // The author's fields the page's buttons read (as the detail collector sets them).
                resp.data.let { detail ->
                    deviceId = detail.deviceID
                    accountId = detail.accountID
                    nickname = detail.nickName
                    avatarId = detail.headerID
                    isFollowed = detail.isMyFollow == 1
                    // For example, diyType 1 with themeId "0" gives true; diyType 1 with themeId
                    // "12" gives false.
                    isModelPaint = detail.diyType == 1 && themeId == "0"
                    // Only a VIP theme is kept; the "我也要画" button checks its lock.
                    ThemeDataHelper.getThemeItem(themeId)?.let { if (it.isVip) themeItem = it }
                }
                initDataView(resp.data, false)
                checkGuidePopup()
            }
        }
    }

    /**
     * 验证当前屏幕是否为首次分享作品
     */
    internal suspend fun checkGuidePopup() {
        // The stored flag is set right after the popup shows, so it appears at most once until
        // that value is cleared.
        if (SpKeyColor.shareCreationPopupShowed) {
            return
        }
        val originalCreationId = openParam.creationId
        // This is the same check that sets isSelfCreation, so the popup is offered only for the
        // user's own creation.
        if (CreationManager.checkCreationExists(originalCreationId)) {
            CreationSharePopup(this) { handleShare() }.show()
            SpKeyColor.shareCreationPopupShowed = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 订阅社区点赞事件
        KidsRxBus.subscribeClassOnMain(this, CommunityLikeEvent::class.java) {
            // Events for other creations are ignored; a matching one updates the like state and
            // count in place.
            if (it.creationId == creationId) {
                binding.likeView.isSelected = it.isLike
                binding.likeView.setLikeCount(it.likeNum)
            }
        }
        if (KidsAppUtil.isDebug) {
            KidsRxBus.observeEvent(this, KidsEvent.SHOW_GUIDE_DEBUG) {
                CreationSharePopup(this) { handleShare() }.show()
            }
        }

        // Closing an ad or confirming a payment both continue into the theme editor.
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java) {
            if (it.isClosed) {
                openThemeEditor()
            }
        }
        KidsRxBus.observeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM) {
            openThemeEditor()
        }

        KidsRxBus.subscribeClassOnMain(this, FollowUserEvent::class.java) {
            // The author's follow state is not tracked on the user's own creation, where the
            // follow button stays hidden.
            if (!isSelfCreation) {
                isFollowed = it.newFollowState
                binding.shareImage.isSelected = !isFollowed
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every bus subscription registered with this activity in onCreate.
        KidsRxBus.unregister(this)
    }

    internal var isFollowed: Boolean = false

    // 是否为自己的作品
    internal var isSelfCreation = false

    internal var accountId: String? = null

    internal var followTipsJob: Job? = null

    /**
     * 数据展示
     */
    internal suspend fun initDataView(resp: CommunityDetailResp, isResume: Boolean) {
        // Also runs with isResume true when redisplaying, which keeps the resume like count and
        // skips the follow tips.
        binding.avatarView.load(resp.headerID, resp.pendantID)
        binding.subtitleText.text = resp.nickName

        // 点赞按钮设置
        val isLiked = SpKeyColor.CommunityLickState.getAsync<Boolean>(resp.id) || isSelfCreation

        // The heart shows as liked if the stored per-id state says so, or always on one's own
        // creation. When resuming with openParam.likeNum 12, the view shows 12 whatever
        // resp.likeNum is.
        binding.likeView.run {
            isSelected = isLiked
            if (isResume && openParam.likeNum > 0) {
                setLikeCount(openParam.likeNum.toLong())
            } else {
                setLikeCount(resp.likeNum)
            }
            // 自己创作的作品不能点赞
            if (!isSelfCreation) {
                // Each tap requests the opposite of the current selected state; the
                // CommunityLikeEvent subscription then updates the view.
                fastClickListener(500) {
                    val likeFlag = !binding.likeView.isSelected
                    CommunityHelper.startLike(this@ColorCreationActivity, likeFlag, resp)
                }
            }
        }
        val avatarViews = listOf(binding.avatarLayoutMine, binding.avatarLayoutFriend, binding.avatarLayoutOther)
        val imageView = listOf(binding.coverImage, binding.avatarImage, binding.thumbImage)
        var finalMarginTop = 0
        val names = mutableListOf<String>()
        // Only three avatar slots exist, and finalMarginTop takes likeRankOffsets[index + 1] for
        // each filled slot. With 2 likers it ends at 91, with 5 likers only the first three load
        // and it ends at 135, and with none it stays 0.
        resp.likeUsers.forEachIndexed { index, likeUser ->
            val rootLayout = avatarViews.getOrNull(index)
            rootLayout?.setVisible(true)
            val view = imageView.getOrNull(index)
            view?.let {
                finalMarginTop = likeRankOffsets.getOrNull(index + 1) ?: 0
                val avatarInfo = AvatarDataEnum.getAvatarData(likeUser.headerID)
                names.add(likeUser.nickName)
                KidsGlideImageLoader.getInstance().loadImage(view, avatarInfo.assetPath)
            }
        }
        binding.titleText.setLineSpacing(0f, 1.3f)
        // The liker summary line is hidden when nobody has liked the creation.
        if (resp.likeUsers.isEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.setVisible(true)
        }
        // The indent leaves room for the avatars drawn over the text; the count passed is
        // resp.likeNum, not the size of likeUsers.
        binding.titleText.text = with(CommunityHelper) { resp.likeUsers.createSpannableText(leadingMarginLength = toAutoSize(finalMarginTop), userCount = resp.likeNum) }
        val userID = resp.userID

        binding.descText.text = userID.toString()

        // A userID of 0 hides both the id text and the count text.
        if (userID == 0) {
            binding.countText.visibility = View.GONE
            binding.descText.visibility = View.GONE
        }
        // The extra back button appears only on the user's own creation.
        if (isSelfCreation) {
            binding.backImage.setVisible(true)
            binding.backImage.soundClickListener {
                finish()
            }
        }
        if (themeItem != null) binding.editButton.showVipTag()
        if (!isSelfCreation && userID != 0) {
            binding.shareImage.setVisible(true)
            // Selected means not yet followed. The click passes the follow state as isFollow, so
            // tapping a selected button sends a follow.
            binding.shareImage.isSelected = !isFollowed
            binding.shareImage.soundClickListener {
                handleFollowUser(resp.userID, isFollowed)
            }
        }
        // Cancels any earlier tips job so that repeated calls never leave an older one running.
        followTipsJob.cancelSafely()
        // 条件设置关注提示气泡
        if (!isSelfCreation && !isResume && resp.isMyFollow != 1) {
            // Tips appear only for someone else's creation on first display when the author is not
            // already followed.
            showFollowTips(resp)
        }
    }

    /**
     * 关注提示气泡
     */
    private fun showFollowTips(resp: CommunityDetailResp) {
        // The job is kept so the next initDataView call can cancel it.
        followTipsJob = lifecycle.coroutineScope.launch {
            binding.bubbleTop.setVisible(true)
        }
    }

    /**
     * 关注或取消关注作者
     */
    internal fun handleFollowUser(userId: Int, isFollow: Boolean) {
        val loadingPopup = LoadingPopup(this, false)
        lifecycle.coroutineScope.launch {
            loadingPopup.show()
            // The finally dismisses the popup whether the follow call succeeds, throws or is
            // cancelled.
            try {
                CommunityHelper.followUser(userId, isFollow)
            } finally {
                loadingPopup.dismiss()
            }
        }
    }

    /**
     * 分享作品
     */
    internal fun handleShare() {
        // Failures in sharing go to exceptionHandler instead of propagating out of the launched
        // coroutine.
        lifecycle.coroutineScope.launch(exceptionHandler) {
            CreationManager.shareCreation(this@ColorCreationActivity, creationId)
        }
    }

    internal var nickname = ""

    internal var avatarId = 0

    internal var deviceId: String? = null

    internal var avatarWidgetId: String? = null

    /**
     * 加载作品图片
     */
    internal suspend fun loadCreationImage(imageUrl: String) {
        try {
            // Glide's submit().get() blocks until the bitmap is ready, so it runs on the IO
            // dispatcher.
            val bitmap = withContext(Dispatchers.IO) {
                Glide.with(this@ColorCreationActivity).asBitmap().load(imageUrl).submit().get()
            }
            aspectRatio = bitmap.width * 1f / bitmap.height
            // 等待图片控件完成布局
            suspendCancellableCoroutine<Unit> { continuation ->
                binding.closeImage.post { continuation.resume(Unit) }
            }
            // These are read after the posted resume above, so the view already has its laid-out
            // size.
            val screenWidth = binding.closeImage.width
            val screenHeight = binding.closeImage.height
            val screenRatio = screenWidth * 1f / screenHeight
            with(binding.closeImage) {
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams =
                        layoutParams as ConstraintLayout.LayoutParams
                    // A landscape view, or an image narrower than the view, fits to the height;
                    // otherwise the image fits to the width. On a 1080x1920 view (ratio 0.5625), a
                    // 400x1000 image (0.4) becomes 768x1920, an 800x400 image (2.0) becomes
                    // 1080x540, and a square image becomes 1080x1080.
                    if (screenRatio > 1 || aspectRatio < screenRatio) {
                        layoutParams.width = (screenHeight * aspectRatio).toInt()
                        layoutParams.height = screenHeight
                    } else {
                        layoutParams.width = screenWidth
                        layoutParams.height = if (aspectRatio != 1f) (screenRatio / aspectRatio * screenHeight).toInt() else screenWidth
                    }
                    setLayoutParams(layoutParams)
                }
            }
            binding.closeImage.setImageBitmap(bitmap)
            // The placeholder is removed and a normal start is reported only after the bitmap is
            // set.
            activityCreateInitHandler.removeHolderViewDelay(0)
            reportLoadResult("正常启动")
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            reportLoadResult("图片错误")
            finish()
        }
    }

    internal fun openPersonal() {
        // When opened from the personal page, finishing returns there instead of stacking another
        // copy.
        if (openParam.source == "个人中心页") {
            finish()
            return
        }
        // deviceId is set only by a successful detail response, so it is missing until then.
        if (deviceId.isNullOrEmpty()) {
            KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
            return
        }
        if (!KidsNetUtil.isConnected()) {
            KidsToastUtil.showToastRes(R.string.mvp_net_error, Toast.LENGTH_SHORT)
            return
        }
        val intent = Intent(this, ColorPersonalActivity::class.java)
        OpenPersonalParam.CREATOR.newBuilder()
            .withDeviceId(deviceId!!)
            .withAccountID(accountId.orEmpty())
            .withIsSelfCreation(isSelfCreation)
            .withNickname(nickname)
            .withAvatarId(avatarId)
            .withSource("作品详情")
            .build()
            .setupIntent(intent)
        startActivity(intent)
    }

    internal fun openThemeEditor() {
        // The aspect ratio measured from the creation image is passed to the editor, with the same
        // themeId fallback used elsewhere.
        MainThemeListHelper.openTheme(
            this,
            aspectRatio,
            EditPageOpenParam.Builder()
                .setThemeId(themeId.ifEmpty { openParam.themeId })
                .setCategoryId(openParam.categoryId)
                .setPageFrom("作品详情")
                .setTab(""),
        )
    }

    internal fun reportLoadResult(imageState: String) {
        // Only launches flagged as coming from the main page are reported.
        if (!openParam.isFromMain()) {
            return
        }
        val categoryType = ThemeDataHelper.getCategoryString(openParam.categoryId)
        val isTemplate = themeId.ifEmpty { openParam.themeId }.ifModelPaint(isModelPaint)
        MainSharjahPoint.reportMainClickPaint(
            categoryType,
            "静态图",
            imageState,
            isTemplate,
            "",
            "",
        )
    }
}
