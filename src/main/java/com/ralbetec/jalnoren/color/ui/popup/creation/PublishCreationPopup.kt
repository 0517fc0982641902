/*
 * Shows the user's drawings in a popup grid so they can pick several and publish them together.
 * initPopup binds the views, sets up the listeners and loads the items on a background coroutine.
 * Items of the creation type are shown at once. When the OldCreationCache flag is set, the other
 * items are also screened, one per theme, through checkPercentage; the chosen ones are rendered to
 * preview files and appended one at a time. Selection changes from the adapter switch the publish
 * button between Gray and Light, and a click in Light runs handlePublish, which collects the
 * repository flow on the main thread. Every coroutine shares coroutineScope, which onDismiss
 * cancels.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.widgets.ColorLoadingView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupPublishCreationBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.core.helper.SaveImageHandler
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.SuccessState
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.ui.view.publish.BatchPublishButton
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.px
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException

class PublishCreationPopup(context: Context) : BaseXPopup(context) {

    /**
     * Assigned in initPopup, and onSelectedChanged and handlePublish use it, so neither may run
     * before initPopup.
     */
    lateinit var binding: ColorPopupPublishCreationBinding

    /**
     * Built only when first needed; its action posts NAVIGATION_HOME with argument 0 and then
     * closes the popup.
     */
    private val adapterEmptyView by lazy {
        ContentEmptyView(context).apply {
            showCreationEmpty {
                KidsRxBus.post(KidsEvent.NAVIGATION_HOME, 0)
                dismiss()
            }
        }
    }

    /**
     * Set as the adapter's stateView while the lists load, and replaced once items or the empty
     * view are ready.
     */
    private val loadingView by lazy {
        ColorLoadingView(context)
    }

    /**
     * The adapter reports every selection change through onSelectedChanged, and its
     * getSelectedList supplies the items handlePublish sends.
     */
    val creationAdapter: CreationAdapter = CreationAdapter(::onSelectedChanged)

    /**
     * The Main dispatcher lets collected results touch views directly, and SupervisorJob keeps one
     * failed child from cancelling the others; exceptionHandler receives uncaught errors.
     */
    private val coroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)

    init {
        // Touches outside do not close the popup, so it closes only through the root click
        // listener or explicit dismiss calls.
        canceledOnTouchOutside = false
        popupAnimation = PopupAnimation.TranslateAlphaFromBottom
    }

    /**
     * Decodes a small RGB_565 copy of the image and returns
     * BitmapUtil.calculateWhitePixelPercentage on it. It returns false when the size can't be read
     * or when anything throws, and serves as the filter that picks one preview candidate per
     * theme.
     */
    private fun checkPercentage(extendCreationItem: DrawCreationItem): Boolean {
        var bitmap: Bitmap? = null
        val startTime = System.currentTimeMillis()
        return try {
            val creationPath = extendCreationItem.creationPath
            val options = BitmapFactory.Options()
            // This first pass reads only the dimensions into options and allocates no pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(creationPath, options)
            val imageWidth = options.outWidth
            val imageHeight = options.outHeight

            // A missing or unreadable file leaves outWidth/outHeight non-positive; returning here
            // still runs the finally block, with bitmap still null.
            if (imageWidth <= 0 || imageHeight <= 0) {
                return false
            }
            // This is the height for a 128-wide copy at the same aspect ratio. For example,
            // 1024x2048 gives ratio 0.5 and height 256, while 10000x50 gives 0.64, which truncates
            // to 0 and is clamped to 1.
            val scalHeight = (128f / (imageWidth.toFloat() / imageHeight)).toInt().let {
                if (it < 1) 1 else it
            }
            options.inJustDecodeBounds = false
            // The sample size comes from BitmapUtil for a 128 x scalHeight target, so the real
            // decode loads a reduced image instead of full resolution.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(
                options, 128, scalHeight
            );
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves the memory
            // of each decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(creationPath, options)
            BitmapUtil.calculateWhitePixelPercentage(bitmap)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            false
        } finally {
            // Runs on every exit path, so the timing is logged and the decoded bitmap is recycled
            // even after an exception.
            Timber.tag("BAAA").d("处理一个图片耗时 = %s", System.currentTimeMillis() - startTime)
            bitmap?.recycle()
        }
    }


    /**
     * Needs a network connection. It locks the UI with the mask, swaps the close icon and sets
     * Publishing, then collects the batch publish flow, whose result either restores the UI or
     * leads to dismissal.
     */
    private fun handlePublish(list: List<DrawCreationItem>) {
        if (!KidsNetUtil.isConnected()) {
            KidsToastUtil.showToastRes(com.jalnoren.plugin.color.R.string.mvp_net_error, Toast.LENGTH_SHORT)
            return
        }
        // vMask has an empty click listener, so while it is visible it swallows taps on the list
        // and buttons.
        binding.vMask.visible(true)
        binding.ivClose.setImageResource(com.jalnoren.plugin.color.R.drawable.color_ic_arrow_left_white)
        binding.publishButton.changeState(BatchPublishButton.State.Publishing)

        coroutineScope.launch {
            // onCompletion also runs on normal completion with a null cause. Only a real exception
            // restores the UI, so cancellation from onDismiss shows no error toast.
            MainCommunityRepository.batchPublishCreation(list).onCompletion {
                if (it != null && it !is CancellationException) {
                    KidsToastUtil.showToastRes(com.jalnoren.plugin.color.R.string.mvp_loadservice_data_error, Toast.LENGTH_SHORT)
                    binding.ivClose.setImageResource(com.jalnoren.plugin.color.R.drawable.color_ic_arrow_left)
                    binding.vMask.visibility = View.GONE
                    binding.publishButton.changeState(BatchPublishButton.State.Light)
                }
            }.collect {
                // SuccessState plays the sound, shows Published and waits 1200 ms, then falls
                // through to the toast, a 2000 ms wait and dismiss. ErrorState restores the UI and
                // skips the rest, and any other state is ignored.
                when (it) {
                    is SuccessState -> SoundManager.getInstance()
                        .play(SoundType.PublichCompleted)
                        .also {
                            binding.publishButton.changeState(BatchPublishButton.State.Published)
                            // also is inline, so this suspend call runs in the collect coroutine.
                            delay(1200)
                        }

                    is ErrorState -> {
                        KidsToastUtil.showToast(Toast.LENGTH_LONG, it.error)
                        binding.ivClose.setImageResource(com.jalnoren.plugin.color.R.drawable.color_ic_arrow_left)
                        binding.vMask.visibility = View.GONE
                        binding.publishButton.changeState(BatchPublishButton.State.Light)
                        return@collect
                    }

                    else -> return@collect
                }
                KidsToastUtil.showToastRes(R.string.color_publish_creation_share_success, Toast.LENGTH_LONG)
                delay(2000)
                dismiss()
            }
        }
    }


    /**
     * With an empty selection the button goes Gray, which the click listener ignores; one or more
     * selected items make it Light and publishable.
     */
    private fun onSelectedChanged(list: List<DrawCreationItem>) {
        if (list.isEmpty()) {
            binding.publishButton.changeState(BatchPublishButton.State.Gray)
        } else {
            binding.publishButton.changeState(BatchPublishButton.State.Light)
        }
    }

    override fun getLayoutId(): Int = com.jalnoren.plugin.color.R.layout.color_popup_publish_creation

    override fun initPopup(popupView: BaseXPopupView) {
        // The binding wraps the popup_content_layout view that BaseXPopup inflated from
        // getLayoutId.
        binding = ColorPopupPublishCreationBinding.bind(getView(R.id.popup_content_layout))
        // Only margin-capable layout params are adjusted; the top spacer is pushed down by half
        // the notch height.
        if (binding.spTop.layoutParams is ViewGroup.MarginLayoutParams) {
            binding.spTop.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = NotchScreenUtil.getNotchHeight(context) / 2
            }
        }

        // A tap on the root closes the popup, and ClickUtils drops repeat taps within 800 ms.
        binding.root.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800L)) {
                return@setOnClickListener
            }
            dismiss()
        }

        binding.publishButton.setOnClickListener { view ->
            if (!ClickUtils.isFastClick(view, 800L)) {
                // Only Light starts a publish. Gray, None, Publishing and Published fall to Unit,
                // which also blocks a second publish while one is running.
                when (binding.publishButton.getState()) {
                    BatchPublishButton.State.Light -> {
                        handlePublish(creationAdapter.getSelectedList())
                    }

                    else -> Unit
                }
            }
        }

        // 遮罩层拦截点击
        binding.vMask.setOnClickListener { }

        binding.paintList.apply {
            adapter = creationAdapter
            layoutManager = MainStaggeredGridLayoutManager()
            setPadding(10.px, 27.px, 10.px, 27.px)
            addItemDecoration(CreationItemDecoration())
        }
        binding.vBg.background = DrawableCache.whitePanelNoRoundDrawable
        // Stays true until some branch shows content or the empty view; the completion handler
        // reads it to decide whether the empty view is still needed.
        var needShowEmpty = true
        creationAdapter.stateView = loadingView
        // Disk reads and bitmap work run on Default, and each UI change switches back with
        // withContext(Dispatchers.Main).
        coroutineScope.launch(Dispatchers.Default) {
            // 耗时操作
            val items = DrawRecordManager.getInstance().getCreationItemList()
            val smallItems: List<DrawCreationItem> = DrawRecordManager.getInstance().getModelPaintCreation()
            val builder = mutableListOf<DrawCreationItem>()
            builder.addAll(smallItems)
            builder.addAll(items)
            // Newest first. groupBy below keeps this order, so themes are visited by their most
            // recent item.
            builder.sortByDescending { it.updateTime }
            // With nothing at all, the empty view and None are shown here, and needShowEmpty is
            // cleared so the completion handler doesn't repeat it.
            if (builder.isEmpty()) {
                needShowEmpty = false
                withContext(Dispatchers.Main) {
                    creationAdapter.stateView = adapterEmptyView
                    binding.publishButton.changeState(BatchPublishButton.State.None)
                }
                return@launch
            }
            // Creation-type items are shown directly and the rest become preview candidates; for
            // example, [A creation, B, C creation] gives creations [A, C] and list [B].
            val creations = builder.filter { it.isCreationType }
            val list: List<DrawCreationItem> = if (creations.isEmpty()) {
                builder
            } else {
                builder.filter { !creations.contains(it) }
            }
            KidsLogUtil.log(
                3, KidsLogTag.Community,
                "【作品】作品列表: %s",
                creations.map { "${it.themeId}_${it.drawId}" }
            )
            KidsLogUtil.log(
                3, KidsLogTag.Community,
                "【作品】预览列表: %s",
                list.map { "${it.themeId}_${it.drawId}" }
            )
            // Finished creations are shown before any preview work, and the button starts Gray
            // because nothing is selected yet.
            withContext(Dispatchers.Main) {
                // 先显示作品，预览图后续在异步处理
                if (creations.isNotEmpty()) {
                    needShowEmpty = false
                    creationAdapter.stateView = null
                    binding.publishButton.changeState(BatchPublishButton.State.Gray)
                }
                creationAdapter.submitList(creations)
            }
            // The preview pass needs the OldCreationCache flag and at least one candidate. The
            // completion handler clears the flag, so the pass happens at most once while the flag
            // stays false.
            if (KidsSpUtil.getValueByType(
                    SpKeyColor.OldCreationCache,
                    Boolean::class.javaObjectType
                ) as Boolean && list.isNotEmpty()
            ) {
                val selectedCreationList = mutableListOf<DrawCreationItem>()
                val startTime = System.currentTimeMillis()
                try {
                    // In each theme the newest item that passes checkPercentage wins, and
                    // firstOrNull stops decoding there. If items updated at 300, 200 and 100 exist
                    // and 300 fails but 200 passes, 200 is chosen and 100 is never decoded.
                    list.groupBy { it.themeId }.forEach { group ->
                        val current: DrawCreationItem? = group.value
                            .sortedByDescending { it.updateTime }
                            .firstOrNull { item ->
                                // 选中创作最适合的作品
                                checkPercentage(item)
                            }
                        if (current != null) {
                            selectedCreationList.add(current)
                            KidsLogUtil.log(
                                3, KidsLogTag.Community,
                                "【作品】选中预览合适作品 %s_%s",
                                current.themeId, current.drawId
                            )
                        }
                    }
                } catch (error: OutOfMemoryError) {
                    // Running out of memory ends the whole load after a GC hint. Other errors keep
                    // the partial selection and continue below.
                    System.gc()
                    return@launch
                } catch (e: Throwable) {
                    KidsLogUtil.log(
                        3, KidsLogTag.Community,
                        "【作品】完成度判断出现问题，当前已完成判断的列表数量 = %s",
                        selectedCreationList.size
                    )
                    KidsLogUtil.printException(e)
                }
                KidsLogUtil.log(
                    3, KidsLogTag.Community,
                    "【作品】取图片计算图片完成度耗时 = %s",
                    System.currentTimeMillis() - startTime
                )
                if (selectedCreationList.isEmpty()) {
                    return@launch
                }
                // The cap comes from developConfig, and subList keeps the first entries, which are
                // the themes with the newest items. With 25 selected and a cap of 20, the last 5
                // are dropped.
                val maxCreationSize =
                    ConfigInitHelper.getInstance().developConfig.maxHandlePreviewImageSize
                val finalSelectedCreationList =
                    if (selectedCreationList.size > maxCreationSize) selectedCreationList.subList(
                        0, maxCreationSize
                    ) else selectedCreationList

                KidsLogUtil.log(
                    3, KidsLogTag.Community,
                    "【作品】选中最多20条预览作品 %s",
                    finalSelectedCreationList.map { "${it.themeId}_${it.drawId}" }
                )
                // Width is fixed at 900 and height follows the aspect ratio; a 1200x1600 image has
                // ratio 0.75 and gets height 1200.
                var size = 900
                for (extendCreationItem in finalSelectedCreationList) {
                    val itemStartTime = System.currentTimeMillis()
                    try {
                        // 宽度取900，高度按原图宽高比计算
                        val wh = BitmapUtil.getBitmapFileWH(extendCreationItem.creationPath)
                        val ratio: Float = (wh.first.toFloat()) / (wh.second.toFloat())

                        val sourceBitmap = BitmapUtil.decodeBitmapFromFileWithSize(
                            extendCreationItem.creationPath,
                            size,
                            (size.toFloat() / ratio).toInt()
                        )

                        // With a non-empty frame path, the bitmap is re-rendered with the frame
                        // and the source recycled. If the renderer returns the same object, takeIf
                        // yields null and the unrecycled source is used as is.
                        val finalDrawBitmap = extendCreationItem.photoFramePath?.takeIf { it.isNotEmpty() }?.let {
                                BitmapUtil.offscreenRenderThemeWithFrame(
                                    sourceBitmap,
                                    extendCreationItem.photoFramePath
                                ).takeIf {
                                    it != sourceBitmap
                                }?.also {
                                    sourceBitmap.recycle()
                                }
                            } ?: sourceBitmap
                        // 保存预览图
                        SaveImageHandler.saveCreationToFile(
                            extendCreationItem.themeId,
                            extendCreationItem.drawId,
                            finalDrawBitmap,
                            extendCreationItem.categoryId
                        )
                        // The bitmap is no longer needed once it has been written by
                        // SaveImageHandler.
                        finalDrawBitmap.recycle()
                        // The item is re-read after saving so the adapter gets the stored record;
                        // if it can't be found, continue skips only this item.
                        val creationItem = DrawRecordManager.getInstance()
                            .getCreationItem(extendCreationItem.themeId, extendCreationItem.drawId) ?: continue
                        // Each preview is added on Main as soon as it is ready, so the grid fills
                        // one item at a time and the loading view disappears with the first one.
                        withContext(Dispatchers.Main) {
                            binding.publishButton.changeState(BatchPublishButton.State.Gray)
                            needShowEmpty = false
                            creationAdapter.stateView = null
                            // 异步添加
                            creationAdapter.add(creationItem)
                        }
                    } catch (error: OutOfMemoryError) {
                        // Running out of memory stops the remaining previews but keeps those
                        // already added. Any other error only skips this item.
                        System.gc()
                        break
                    } catch (e: Throwable) {
                        KidsLogUtil.log(
                            3, KidsLogTag.Community,
                            "【作品】计算图片完成度出错, 跳过这个作品 %s",
                            extendCreationItem
                        )
                        KidsLogUtil.printException(e)
                    }
                    KidsLogUtil.log(
                        3,
                        KidsLogTag.Community,
                        "【作品】处理一次预览图片耗时 %s",
                        System.currentTimeMillis() - itemStartTime
                    )
                }
            } else {
                KidsLogUtil.log(
                    3, KidsLogTag.Community,
                    "【作品】预览图缓存已处理过或者无预览图，跳过"
                )
            }
        }.invokeOnCompletion {
            // The flag is cleared whether the load finished, failed or was cancelled by dismissal.
            if (KidsSpUtil.getValueByType(
                    SpKeyColor.OldCreationCache,
                    Boolean::class.javaObjectType
                ) as Boolean
            ) {
                KidsSpUtil.putValue(SpKeyColor.OldCreationCache, false)
            }
            // 这里创作取消不算错误
            if (it != null && it is CancellationException) {
                // called on cancel
            } else {
                KidsLogUtil.printException(it)
                // Because the completion handler may run off the main thread, the UI change is
                // launched on Main. The empty view appears only if nothing was shown, for example
                // when there were no creation-type items and no preview was added.
                coroutineScope.launch(Dispatchers.Main) {
                    if (needShowEmpty) {
                        creationAdapter.stateView = adapterEmptyView
                        binding.publishButton.changeState(BatchPublishButton.State.None)
                    }
                }
            }
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels the load and any publish collection; handlePublish's onCompletion ignores this
        // cancellation.
        coroutineScope.cancel()
    }


    /**
     * Adding hashCode makes the key differ for each popup instance.
     */
    override fun popupKey(): String = "发布作品@${hashCode()}"
}
