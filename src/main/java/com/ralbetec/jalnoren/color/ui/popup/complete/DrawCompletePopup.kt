/*
 * Shows the end-of-drawing popup: the rendered picture, in an optional photo frame over a
 * background image decoded off the main thread, with a particle animation, a completion sound and
 * action buttons. initPopup decides which button group is visible, the publish group or the
 * save/share/home group, and toggleControls switches between them. The publish, share and save
 * handlers share renderBitmap, mainCoroutine and generateCreationBitmap, which redraws
 * diyThemeLayout at the configured publish width on the main thread. The popup casts its context
 * to Activity or FragmentActivity to finish the screen, publish and share. On dismiss it stops the
 * animation and recycles renderBitmap.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.analytics.sharjah.point.UserProfileSharjahPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.ralbetec.jalnoren.color.util.soundClickListener
import com.jalnoren.color.utils.kt.setVisibleOrGone as visibleOrGone
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupDrawCompleteBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.android.util.ImageUtils
import com.ralbetec.android.util.PermissionUtils
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.StickerOpenParam
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.view.diy.DiyThemeLayout
import com.ralbetec.jalnoren.color.ui.view.particle.ParticleView
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.ralbetec.jalnoren.color.util.checkPermission
import com.ralbetec.jalnoren.color.util.ifModelPaintV2
import com.ralbetec.jalnoren.color.util.safeRecycle
import com.ralbetec.jalnoren.color.util.toTypeString
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * paintChanged is a var because initPopup forces it to true when the drawing has no publish record
 * yet.
 */
class DrawCompletePopup(
    context: Context,
    private val stickerOpenParam: StickerOpenParam,
    internal val diyThemeLayout: DiyThemeLayout,
    internal val renderBitmap: Bitmap,
    internal val mainCoroutine: CoroutineScope,
    private val paintEventTask: Runnable,
    internal val photoFramePath: String?,
    internal val paintComplete: Boolean,
    private var paintChanged: Boolean
) : BaseXPopup(context) {

    /**
     * Looked up by id on first access.
     */
    private val particleView: ParticleView by lazy { getView(R.id.particle_view) }
    /**
     * The view binding is bound to popup_content_layout on first access.
     */
    internal val binding by lazy { ColorPopupDrawCompleteBinding.bind(getView(R.id.popup_content_layout)) }

    internal val drawId: String
        get() = stickerOpenParam.drawId

    internal val themeId: String
        get() = stickerOpenParam.themeId

    internal val isModelPaint: Boolean
        get() = stickerOpenParam.isModelPaint()

    internal var creationItem: ColorCommunityItem? = null

    /**
     * Width and height together keep the frame at renderRatio. A ratio of 1 gives a square of 830
     * scaled units. Any other ratio keeps the height at 1150 scaled units and multiplies the width
     * by the ratio, so a ratio of 0.75 gives 862.5 by 1150 before scaling.
     */
    fun getDrawWidth(renderRatio: Float): Float {
        return if (renderRatio == 1f) 830f.scaleFloat() else 1150f.scaleFloat() * renderRatio
    }

    fun getDrawHeight(renderRatio: Float): Float {
        return if (renderRatio == 1f) 830f.scaleFloat() else 1150f.scaleFloat()
    }

    internal val loadingPopup = LoadingPopup(context)

    /**
     * Tapping outside or pressing back cannot dismiss it, so the user leaves only through the
     * buttons.
     */
    init {
        isShowShadow = false
        canceledOnTouchOutside = false
        cancelable = false
        setPopupAnimation(PopupAnimation.NoAnimation)
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_draw_complete
    }

    /**
     * Appending hashCode gives each instance its own key.
     */
    override fun popupKey(): String = "完成页@" + hashCode()

    /**
     * True means the publish group is hidden and the home, share and save buttons are shown.
     */
    private var controlsDisabled = false

    override fun initPopup(popupView: BaseXPopupView) {
        // Decodes as RGB_565, two bytes per pixel instead of four for ARGB_8888, and sets the
        // image back on Main.
        mainCoroutine.launch(Dispatchers.Default) {
            val bitmapOptions = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            val bitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.color_bg_complete_page,
                bitmapOptions
            )
            withContext(Dispatchers.Main) {
                binding.ivBg.setImageBitmap(bitmap)
            }
        }
        // Checks the ThemePublishDrawId store for a key built from this drawId.
        val key = SpKeyColor.ThemePublishDrawId
        val hasCachePublish = KidsSpUtil.getOrCreateAvatars(key.fileName)
            .has(KidsSpUtil.buildKey(key, stickerOpenParam.drawId))
        if (!hasCachePublish) { // 该作品尚无发布记录
            paintChanged = true
        }
        // The publish group is shown only if painting is complete, the drawing changed or was
        // never published, the community is visible, and this is not a BBGraft-available process.
        // For example, paintComplete true with paintChanged false but no publish record gives
        // paintChanged true, so the group shows unless the community is hidden.
        controlsDisabled = !paintComplete || !paintChanged
        val isShowPublishAvatar = CommunityHelper.communityVisible()
        if (!controlsDisabled && !isShowPublishAvatar) {
            controlsDisabled = true
        }
        if (BBGraftManager.isAvailableProcess()) {
            controlsDisabled = true
        }

        toggleControls(!controlsDisabled)

        // Skipped when layoutParams is null. The Float sizes are truncated to Int.
        binding.photoFrameLayout.layoutParams?.let {
            // 根据渲染比例设置宽度和高度
            it.width = getDrawWidth(stickerOpenParam.renderRatio).toInt()
            it.height = getDrawHeight(stickerOpenParam.renderRatio).toInt()
        }
        binding.photoFrameLayout.loadPhotoFramePath(photoFramePath)

        // With a frame path the picture goes into ivContentView; without one it goes into
        // ivDefaultView. The unused view is hidden.
        renderBitmap.also { bitmap ->
            if (!photoFramePath.isNullOrEmpty()) {
                binding.ivDefaultView.visibility = View.GONE
                binding.ivContentView.setImageBitmap(bitmap)
            } else {
                binding.ivContentView.visibility = View.GONE
                binding.ivDefaultView.setImageBitmap(bitmap)
            }
        }

        // White rounded bubble with a 2-unit stroke; sizes go through the same scaling helpers as
        // the frame.
        binding.tvMsgBubble.background = DrawableBuilder().apply {
            this.solidColor = Color.WHITE
            this.cornerRadius = 50f.scaleFloat()
            this.strokeColor = Color.parseColor("#FF58506B")
            this.strokeWidth = 2.scaleInt()
        }.build()

        // 播放粒子动画
        particleView.playWinAnim()

        // Right is save, left is share, home finishes the screen, and cancel hides the publish
        // group to reveal save, share and home.
        binding.ivRight.soundClickListener {
            handleSave()
        }

        binding.ivLeft.soundClickListener {
            handleShare()
        }

        binding.ivHomeMain.soundClickListener {
            backToMain()
        }

        binding.ivPublish.soundClickListener {
            handlePublish(binding.ivPublish)
        }

        binding.ivCancel.soundClickListener {
            togglePublishButtonState(false, false)
        }

        SoundManager.getInstance().play(SoundType.DrawComplete)

        // 创作完成后，检查并保存作品位图
        if (paintComplete) {
            // The category id comes from the open theme. If it is 0, the id falls back to the last
            // category containing this theme, or stays 0 if there is none.
            var iCategoryId = ThemeHelper.getOpenThemeCategoryId()
            if (iCategoryId == 0) {
                val diyList = ThemeDataHelper.getThemeInCategories(stickerOpenParam.themeId)
                iCategoryId = diyList.lastOrNull() ?: 0
                KidsLogUtil.log(
                    3,
                    KidsLogTag.Community,
                    "首页发布的作品，查找其他分类的分类id = %s",
                    iCategoryId
                )
            }
            // Runs on IO. generateCreationBitmap switches to Main itself for drawing. If the
            // layout is unmeasured, generation fails and nothing is saved.
            mainCoroutine.launch(Dispatchers.IO) {
                val creationBitmap = generateCreationBitmap().getOrNull() ?: return@launch
                CommunityHelper.saveCreationBitmap(drawId, themeId, iCategoryId, isModelPaint, creationBitmap)
            }
        }

        // 用户属性上报
        UserProfileSharjahPoint.function = stickerOpenParam.isModelPaint().toTypeString()
    }

    /**
     * Because renderBitmap is recycled here, the popup owns it from construction until dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        // 结算框销毁时，取消播放粒子动画
        particleView.cancelWinAnim()
        // 结算框销毁时，清理资源
        renderBitmap.safeRecycle()
    }

    /**
     * Runs paintEventTask before finishing the host activity.
     */
    internal fun backToMain() {
        paintEventTask.run()
        (context as Activity).finish()
    }

    /**
     * The width comes from the develop config and the height is width divided by renderRatio. The
     * layout is scaled by width over its own width. Example: config 720, layout width 1080 and
     * ratio 0.75 give a 720×960 bitmap drawn at scale 0.667. It fails when the layout has not been
     * measured.
     */
    internal suspend fun generateCreationBitmap(): Result<Bitmap> {
        val bitmapWidth = diyThemeLayout.width
        val bitmapHeight = diyThemeLayout.height
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return Result.failure(Exception("bitmapWidth or bitmapHeight is 0"))
        }
        val postThemeImageWidth = ConfigInitHelper.getInstance().developConfig.postThemeImageWidth
        val targetWidth = postThemeImageWidth.toFloat()
        val targetHeight = (targetWidth / stickerOpenParam.renderRatio).toInt()
        val scale = targetWidth * 1.0f / bitmapWidth
        var creationBitmap: Bitmap? = null
        // The view must draw on the main thread.
        withContext(Dispatchers.Main) {
            // 按发布宽度缩放绘制当前作品
            val bitmap = Bitmap.createBitmap(postThemeImageWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.scale(scale, scale)
            diyThemeLayout.draw(canvas)
            creationBitmap = bitmap
        }
        return Result.success(creationBitmap!!)
    }

    /**
     * Both click reports are sent before any early return, so interrupted or already-published
     * clicks are still counted. A published button only shows the success toast.
     */
    internal fun handlePublish(button: ThemePublishButton) {
        AioClickPoint.commonDrawCompleteClick("发布到社区", paintComplete)
        PaintSharjahPoint.reportDrawCompleteClick(
            "发布",
            stickerOpenParam.themeId.ifModelPaintV2(stickerOpenParam.isModelPaint()),
            ThemeHelper.getOpenThemeCategoryId().toString(),
            stickerOpenParam.isModelPaint().toTypeString()
        )
        if (button.isInterrupt) {
            return
        }
        if (button.state == ThemePublishButton.State.Published) {
            KidsToastUtil.showToastRes(R.string.color_theme_publish_success, Toast.LENGTH_LONG)
            return
        }
        // Before the coroutine starts, the button is set to pending and sound stops.
        button.changeState(ThemePublishButton.State.PendingPublishing)
        SoundManager.getInstance().stopSound()
        val activity = context as FragmentActivity
        // The bitmap may be null if generation fails, and it is passed to publishCreation as is.
        // Only a non-null item marks the button published and switches to the save/share/home
        // group.
        mainCoroutine.launch(exceptionHandler) {
            val creationBitmap = generateCreationBitmap().getOrNull()
            val item = CommunityHelper.publishCreation(activity, drawId, themeId, isModelPaint, creationBitmap)
            creationItem = item
            if (item != null) {
                button.changeState(ThemePublishButton.State.Published)
                togglePublishButtonState(false, true)
            }
        }
    }

    /**
     * The click sound plays before any permission request. Below Android Q, write-storage
     * permission must be granted first; a denial simply skips the save.
     */
    internal fun handleSave() {
        SoundManager.getInstance().play(SoundType.ClickSave)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        saveAlbum()
                    }

                    override fun onDenied() {
                        // 未授权时不保存
                    }
                })
                .request()
            return
        }
        saveAlbum()
    }

    /**
     * Runs on mainCoroutine's own dispatcher. If generation fails, the share falls back to
     * renderBitmap, and the finally block dismisses the loading popup even when sharing throws.
     */
    internal fun handleShare() {
        AioClickPoint.commonDrawCompleteClick("分享", paintComplete)
        PaintSharjahPoint.reportDrawCompleteClick(
            "分享",
            stickerOpenParam.themeId.ifModelPaintV2(stickerOpenParam.isModelPaint()),
            ThemeHelper.getOpenThemeCategoryId().toString(),
            stickerOpenParam.isModelPaint().toTypeString()
        )
        mainCoroutine.launch {
            loadingPopup.show()
            try {
                val creationBitmap = generateCreationBitmap().getOrNull() ?: renderBitmap
                CommunityHelper.shareCreation(context as FragmentActivity, creationBitmap)
            } finally {
                loadingPopup.dismiss()
            }
        }
    }

    /**
     * Only enabled affects the views.
     */
    internal fun togglePublishButtonState(enabled: Boolean, published: Boolean) {
        toggleControls(enabled)
    }

    /**
     * When enabled, the publish group is shown and home, share and save are hidden; when disabled,
     * it is the reverse.
     */
    private fun toggleControls(enabled: Boolean) {
        binding.let { binding ->
            binding.ivCancelPublish.visibleOrGone(enabled)
            binding.ivCancel.visibleOrGone(enabled)
            binding.ivPublish.visibleOrGone(enabled)
            binding.tvPublishTitle.visibleOrGone(enabled)
            binding.tvMsgBubble.visibleOrGone(enabled)

            binding.ivHomeMain.visibleOrGone(!enabled)
            binding.tvMainTitle.visibleOrGone(!enabled)
            binding.ivLeft.visibleOrGone(!enabled)
            binding.tvLeftTitle.visibleOrGone(!enabled)
            // In a BBGraft-available process, share stays hidden whatever enabled is.
            if (BBGraftManager.isAvailableProcess()) {
                binding.ivLeft.visibility = View.GONE
                binding.tvLeftTitle.visibility = View.GONE
            }
            binding.ivRight.visibleOrGone(!enabled)
            binding.tvRightTitle.visibleOrGone(!enabled)
        }
    }

    /**
     * Set before the save starts, so repeated taps do not start a second save. After a successful
     * save, later taps only repeat the success toast.
     */
    private var savedToAlbum = false
    internal fun saveAlbum() {
        AioClickPoint.commonDrawCompleteClick("下载", paintComplete)
        PaintSharjahPoint.reportDrawCompleteClick(
            "下载",
            stickerOpenParam.themeId.ifModelPaintV2(stickerOpenParam.isModelPaint()),
            ThemeHelper.getOpenThemeCategoryId().toString(),
            stickerOpenParam.isModelPaint().toTypeString()
        )
        if (savedToAlbum) {
            KidsToastUtil.showToastRes(R.string.theme_save_success, Toast.LENGTH_LONG)
            return
        }
        savedToAlbum = true
        // Saves renderBitmap as a PNG on IO. A null file resets the flag on Main so the user can
        // retry.
        mainCoroutine.launch(context = Dispatchers.IO + exceptionHandler) {
            val file = ImageUtils.save2Album(renderBitmap, Bitmap.CompressFormat.PNG)
            withContext(Dispatchers.Main) {
                if (file != null) {
                    KidsToastUtil.showToastRes(R.string.theme_save_success, Toast.LENGTH_LONG)
                } else {
                    savedToAlbum = false
                }
            }
        }
    }

}
