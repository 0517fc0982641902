/*
 * Hosts the sticker editing page. It reads a StickerOpenParam from the intent or saved state,
 * loads the painted picture under a DiyLayout of stickers, and lets the palette add stickers or
 * photo frames, or open painting pages. Adding a sticker arms bitmapTagDeferred, which the
 * ActivityRunnable passed to the layout completes through onHostCall, so a later save can wait for
 * the sticker to land. Saves compare lastSavedTime with lastChangeTime, render the layout into
 * editBitmap and hand it to a callback on the IO dispatcher. A delayed exit report is posted on
 * stop and cancelled on start or destroy, and editBitmap goes to a pool task when the page is
 * destroyed.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.app.IPageIdentify
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.base.activity.BaseActivity
import com.jalnoren.color.utils.HomeBgmManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsSoundUtil
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.plugin.color.databinding.ColorActivityStickerEditBinding
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.ralbetec.jalnoren.color.data.bean.ISticker
import com.ralbetec.jalnoren.color.data.bean.StickerBean
import com.ralbetec.jalnoren.color.data.data.DiyStickerCreationData
import com.ralbetec.jalnoren.color.data.data.StickerTemplateData
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import com.ralbetec.jalnoren.color.data.item.StickerItem
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivity
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsParam
import com.ralbetec.jalnoren.color.ui.popup.ThemeDiyExitPopup
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyLayout
import com.ralbetec.jalnoren.color.util.ifModelPaint
import com.ralbetec.jalnoren.color.util.IColorLog
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import com.taldavex.magina.autolayout.AutoLayout
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ActivityRunnable
import unnamed.HostCall
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.ralbetec.jalnoren.color.util.ifModelPaintV2
import com.ralbetec.jalnoren.color.util.toTypeString
import unnamed.CallbackNotifyTask
import unnamed.HostLambda
import unnamed.RefreshNotchTask

class ColorStickerEditActivity : BaseActivity(), IColorLog, IPageIdentify.IPaintPage, HostCall {

    internal val binding by lazy { ColorActivityStickerEditBinding.inflate(layoutInflater) }

    /**
     * Holds a default until onCreate replaces it with the parsed value. The getters below read it
     * on each access, so they follow that replacement and any value restored from saved state.
     */
    internal var openParam = StickerOpenParam()

    internal val themeId get() = openParam.themeId

    internal val drawId get() = openParam.drawId

    internal val renderRatio get() = openParam.renderRatio

    internal val isModelPaint get() = openParam.isModelPaint()

    //是否继续编辑
    internal var continueEdit = false

    //流
    internal var bitmapTagDeferred: CompletableDeferred<Any?>? = null

    //编辑图片
    internal var editBitmap: Bitmap? = null

    //Loading控制器
    internal val paintLoadingController =
        PaintLoadingController(this, fetchModelPaint = { openParam.fromDressUp })


    companion object {
        // Runs once when the class loads, so the handler for CallbackNotifyTask code 4 is
        // registered before onDestroy can queue such a task.
        init {
            // CallbackNotifyTask 4 (kept: the last capture, handed off in onDestroy): the bitmap is recycled on the pool.
            HostLambda.register(CallbackNotifyTask::class.java, 4) { _, _, _ -> (HostLambda.current().arg(0) as? Bitmap)?.recycle(); null }
        }

        // Stores the param under the StickerOpenParam class name, the same key onSaveInstanceState
        // uses. Passing 0 for both animations opens the page without a transition.
        @JvmStatic
        fun open(activity: Activity, param: StickerOpenParam) {
            val intent = Intent(activity, ColorStickerEditActivity::class.java)
            intent.putExtra(StickerOpenParam::class.java.name, param)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads from the intent and, on recreation, from savedInstanceState. continueEdit starts
        // from hasChanged, so a draw that was already changed still counts as edited.
        val param = StickerOpenParam.parse(intent, savedInstanceState)
        openParam = param
        continueEdit = param.hasChanged
        KidsUIUtil.adaptToWindow(this)

        //初始化视图
        setContentView(binding.root)

        HomeBgmManager.getInstance()?.bindLifecycle(lifecycle)
        binding.ivBack.setOnClickListener(InitViewSoundClickListener(800L, this))
        //初始化Tag
        lifecycle.coroutineScope.launch {
            binding.diyThemeLayout.setTagTouchListener(mTagTouchListener)
            binding.diyThemeLayout.setLayoutCallback(mTagLayoutCallback)
        }
        binding.ivSave.setOnClickListener(InitListenerFastClickListener(800L, this))

        binding.layoutPalette.onItemSelected = { onItemClick(it) }
        binding.layoutPalette.onFirstStickerSelected = StickerClickHandler(this)
        binding.ivBgmPlayer.setOnClickListener(InitListenerSoundClickListener(800L, this))

        //start统计
        PaintDrawTimeHelper.attachActivity(this, param.themeId, param.drawId)
        // Loading starts before the bitmap loader runs. Of the two lambdas, only the second does
        // anything: it makes the DiyLayout editable.
        paintLoadingController.showLoading(
            {},
            { binding.diyThemeLayout.isEditable = true }
        )
        paintLoadingController.setProgress(20, 1L)
        // The painted picture goes under the stickers and the sticker panel fills before the loader ends.
        lifecycle.coroutineScope.launch(exceptionHandler) {
            InitViewBitmapLoader(this@ColorStickerEditActivity).run(this)
        }

        //事件
        val eventValue = param.themeId.ifModelPaint(param.isModelPaint())
        AiolosPoint(AiolosEvent.STICKER_PAGE_ENTER).apply {
            pageName = eventValue
        }.report()

        //订阅调试引导功能
        if (KidsAppUtil.isDebug) {
            KidsRxBus.observeEvent(this, KidsEvent.SHOW_GUIDE_DEBUG) { binding.layoutPalette.forceShowGuide = true }
        }

        // Each reverse-sticker sound is added to pinnedIds only when absent, so opening the page
        // again never adds duplicates.
        if (ConfigInitHelper.getInstance().developConfig.isSpecialAudioRaw) {
            //特殊音效只加入一次
            KidsSoundUtil.getInstance()
            val rawId1 = SoundType.ClickReverseSticker1.rawId
            if (!KidsSoundUtil.pinnedIds.contains(rawId1)) {
                KidsSoundUtil.pinnedIds.add(rawId1)
            }
            KidsSoundUtil.getInstance()
            val rawId2 = SoundType.ClickReverseSticker2.rawId
            if (!KidsSoundUtil.pinnedIds.contains(rawId2)) {
                KidsSoundUtil.pinnedIds.add(rawId2)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes back the current openParam under the key that parse reads in onCreate after the
        // activity is recreated.
        outState.putParcelable(StickerOpenParam::class.java.name, openParam)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus in princess graft mode, the current vip flag is
        // posted on UNLOCK_ITEM_SELECT.
        if (hasFocus && GraftColoringPao.isPrincessGraft()) {
            KidsRxBus.post(KidsEvent.UNLOCK_ITEM_SELECT, BBGraftManager.getInstance().isVip)
        }
    }

    /**
     * Lets the exit listener reach the platform back handling, which the override below skips.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back never leaves the page directly. Only the popup's onExit reports the draw exit and
        // then finishes through superOnBackPressed, and onCancel does nothing here.
        val popup = ThemeDiyExitPopup(this)
        popup.setExitListener(object : ThemeDiyExitPopup.IExitListener {
            override fun onExit() {
                //结束统计
                paintDrawExitEvent.run()
                superOnBackPressed()
            }

            override fun onCancel() {
            }
        })
        popup.show()
    }

    override fun subTag(): String {
        return "贴纸页"
    }

    override fun onResume() {
        super.onResume()
        // A save sets isEditable to false before capturing, so returning to the page switches
        // editing back on.
        if (binding.diyThemeLayout.isEditable.not()) {
            binding.diyThemeLayout.isEditable = true
        }
    }

    private var lastSavedTime: Long? = null

    internal var isSaving: Boolean = false

    internal var hasPendingSave: Boolean = false


    /**
     * Shows the loader only for heavy layouts: 5 or more stickers when memory limiting is on,
     * otherwise 20 or more. For example, 6 stickers show it on a limited device and not on others.
     */
    internal fun checkEnableShowLoading() {
        val needLimitMemory = UIUtil.needLimitMemoryUsage()
        val stickerCount = binding.diyThemeLayout.stickerCount()
        val memSquare = needLimitMemory && stickerCount >= 5
        val maxSquare = stickerCount >= 20
        if (memSquare || maxSquare) {
            paintLoadingController.showLoading()
        }
    }

    /**
     * Code 0 maps to the exit report in onHostCall. The same instance is posted, removed and run
     * directly, so the handler can cancel it by identity.
     */
    internal val paintDrawExitEvent = ActivityRunnable(this, 0)

    /** ActivityRunnable's calls: 0 reports leaving the sticker stage; 1 and 2 say an added sticker stands on the layout. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Notch refresh calls go to the base class. Any code other than 0, not just 1 and 2,
        // completes the pending sticker wait, and completing a deferred that is already complete
        // has no effect.
        if (from == RefreshNotchTask::class.java) return super.onHostCall(from, which, args)
        if (which == 0) {
            PaintSharjahPoint.reportDrawExit(2, binding.diyThemeLayout.stickerCount(), openParam.drawCount,
                PaintDrawTimeHelper.getPaintUseTime(), ifModelPaintV2(themeId, isModelPaint), isModelPaint.toTypeString())
        } else {
            bitmapTagDeferred?.complete(null)
        }
        return null
    }
    override fun onStart() {
        super.onStart()
        // Returning within the delay cancels the exit report posted in onStop.
        KidsThreadUtil.getSubLoopHandler().removeCallbacks(paintDrawExitEvent)
    }

    override fun onStop() {
        super.onStop()
        // If the page stays stopped for 300 * 1000 ms, which is five minutes, the exit report runs
        // on the sub loop handler.
        KidsThreadUtil.getSubLoopHandler().postDelayed(paintDrawExitEvent, 300 * 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (KidsAppUtil.isDebug) {
            KidsRxBus.unregister(this)
        }
        // Removed again so a report posted by onStop never runs after destruction.
        KidsThreadUtil.getSubLoopHandler().removeCallbacks(paintDrawExitEvent)
        // The field is cleared before the pool task runs, so nothing on this page reads the bitmap
        // that task recycles.
        val wrapper = editBitmap
        editBitmap = null
        KidsThreadUtil.executeInPool(CallbackNotifyTask(wrapper, 4), "EditBitmapRecycle")
    }

    override fun notifyNotchUpdate(
        left: Int, top: Int, rigth: Int, bottom: Int
    ) {
        super.notifyNotchUpdate(left, top, rigth, bottom)
        (binding.spTop.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Top margin is the AutoLayout.getScale(null) factor times 54 plus half the top notch
            // inset. With factor 1.0 and top 80 that is 54 + 40 = 94 px.
            it.topMargin = (AutoLayout.getScale(null) * 54.0f + top / 2).toInt()
        }
        binding.spTop.requestLayout()
    }

    /**
     * Starts at -1 while lastSavedTime starts as null. Because the two differ, the first pause or
     * back save always captures, even with no edits.
     */
    internal var lastChangeTime: Long? = -1L
    internal var popupView: BaseXPopup? = null


    override fun onPause() {
        super.onPause()
        // Equal times mean there was no tag touch and no sticker added since the last save began,
        // so nothing is captured.
        log("退后台保存#是否保存 = %s", lastSavedTime == lastChangeTime)
        if (lastSavedTime == lastChangeTime) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG, "sticker 上次保存过后没有改动不再次保存")
            return
        }
        // The callback is empty, so this save only refreshes editBitmap.
        lifecycle.coroutineScope.launch(exceptionHandler) {
            saveStickerInternal { _, _ -> }
        }
    }

    /**
     * With no change it goes straight to the theme edit page. Otherwise the same two steps run in
     * the save callback, after the capture.
     */
    internal fun onBackSave() {
        log("返回保存#是否保存 = %s", lastSavedTime == lastChangeTime)
        if (lastSavedTime == lastChangeTime) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG, "sticker 上次保存过后没有改动不再次保存")
            ThemeHelper.startThemeEdit(this, themeId, drawId, continueEdit)
            finish()
            return
        }
        lifecycle.coroutineScope.launch(exceptionHandler) {
            saveStickerInternal { _, _ ->
                ThemeHelper.startThemeEdit(this@ColorStickerEditActivity, themeId, drawId, continueEdit)
                finish()
            }
        }
    }

    /**
     * The callback receives the capture and drawId and shows the completion popup.
     */
    internal fun onCompleteSave() {
        log("点击完成保存")
        lifecycle.coroutineScope.launch(exceptionHandler) {
            saveStickerInternal { bitmap, path -> showCompletePopup(bitmap, path) }
        }.invokeOnCompletion { }
    }

    /**
     * Ignored while a save runs, so the layout does not change between the wait and the capture.
     */
    internal fun onItemClick(sticker: ISticker) {
        //保存中不响应
        if (isSaving) {
            return
        }
        when (sticker) {
            is StickerBean -> {
                continueEdit = true
                if (!binding.diyThemeLayout.isEditable) {
                    binding.diyThemeLayout.isEditable = true
                }
                val idName = StickerBean.getIdName(sticker.tagAssetPathName)
                AiolosPoint(AiolosEvent.STICKER_ITEM_SELECTED).apply {
                    pageName = idName
                }.report()
                lastChangeTime = System.currentTimeMillis()
                // A new deferred replaces any earlier one. saveStickerInternal waits on it until
                // ActivityRunnable code 1 reaches onHostCall.
                bitmapTagDeferred = CompletableDeferred()
                binding.diyThemeLayout.addBitmapTag(
                    sticker.assetPath, sticker.tagAssetPathName, true, ActivityRunnable(this, 1)
                )
            }

            is PhotoFrameItem -> {
                // A frame only sets continueEdit and leaves lastChangeTime as it is, so a frame
                // change alone does not make the next pause save.
                continueEdit = true
                binding.photoFrameLayout.onPhotoFrameBeanSelected(
                    themeId.ifModelPaint(isModelPaint), sticker, renderRatio
                )
            }

            is DiyStickerCreationData -> {
                continueEdit = true
                if (!binding.diyThemeLayout.isEditable) {
                    binding.diyThemeLayout.isEditable = true
                }
                val idName = StickerBean.getIdName(sticker.paintId)
                AiolosPoint(AiolosEvent.STICKER_ITEM_SELECTED).apply {
                    pageName = idName
                }.report()
                lastChangeTime = System.currentTimeMillis()
                // Same wait as for StickerBean, completed through ActivityRunnable code 2.
                bitmapTagDeferred = CompletableDeferred()
                binding.diyThemeLayout.addBitmapTag(
                    sticker.savePath, sticker.paintId, true, ActivityRunnable(this, 2)
                )
            }

            is StickerTemplateData -> {
                // The painting page opens only when isStickerDownloadIgnoredMd5 is true for the
                // paintId; otherwise the click does nothing.
                if (ThemePathHelper.isStickerDownloadIgnoredMd5(sticker.paintId)) {
                    ThemeHelper.startStickerPaint(
                        this,
                        EditPageOpenParam.Builder().setThemeId(sticker.paintId)
                            .setPageFrom("贴纸页").build()
                    )
                }
            }

            else -> {
                // Only the StickerItem.holder placeholder opens StickerPaintsActivity, and any
                // other unmatched item is ignored. If startActivity throws, the exception is
                // logged instead of propagated.
                if (sticker == StickerItem.holder) {
                    val param = StickerPaintsParam.newBuilder().witPageFrom("贴纸页").build()
                    try {
                        val intent = Intent(this, StickerPaintsActivity::class.java)
                        if (param != null) {
                            intent.putExtra(StickerPaintsParam::class.java.name, param)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        KidsLogUtil.logException(e)
                    }
                }
            }
        }
    }

    /**
     * Switches to Main for the view work, clears isSaving and dismisses popupView first. The frame
     * path shown comes from lastFramePath, or an empty string when there is none.
     */
    internal suspend fun showCompletePopup(bitmap: Bitmap, path: String) {
        withContext(Dispatchers.Main) {
            isSaving = false
            popupView?.dismiss()
            showCompletePopupContent(bitmap, binding.photoFrameLayout.lastFramePath.orEmpty())
        }
    }

    /**
     * Stamps lastSavedTime before capturing, so an edit during the save produces a newer
     * lastChangeTime and the next pause saves again. onSaved runs inside the IO context with the
     * capture and drawId.
     */
    internal suspend fun saveStickerInternal(onSaved: suspend (Bitmap, String) -> Unit) {
        lastSavedTime = lastChangeTime
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.RELEASE_TAG, "sticker 更新保存时间！")
        isSaving = true
        //等待贴纸添加完成，最多等待1秒
        withTimeoutOrNull(1000L) {
            // With no pending sticker the deferred is null and this returns at once. After 1000 ms
            // without completion the capture goes ahead anyway.
            bitmapTagDeferred?.await()
        }
        // Editing stays off after the capture until onResume or a sticker click turns it back on.
        binding.diyThemeLayout.isEditable = false
        val width = binding.diyThemeLayout.width
        val height = binding.diyThemeLayout.height
        // An unmeasured layout cannot be drawn. Resetting lastSavedTime to null makes it differ
        // from lastChangeTime, so the next pause or back save tries again.
        if (width == 0 || height == 0) {
            lastSavedTime = null
            isSaving = false
            return
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1920 layout takes 1080 * 1920 * 4 =
        // 8,294,400 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        binding.diyThemeLayout.draw(Canvas(bitmap))
        withContext(Dispatchers.IO) {
            // Keeps the latest capture for onDestroy to hand to the pool task.
            editBitmap = bitmap
            onSaved(bitmap, drawId)
        }
        isSaving = false
    }

    /**
     * Every tag touch counts as an edit: it stamps lastChangeTime so the next pause or back save
     * captures again.
     */
    private val mTagTouchListener = View.OnTouchListener { _, _ ->
        //记录更新时间
        lastChangeTime = System.currentTimeMillis()
        //标记正在编辑
        continueEdit = true
        true
    }


    /**
     * An empty object, so every DiyLayout.Callback member keeps its default body.
     */
    private val mTagLayoutCallback = object : DiyLayout.Callback {}

    override fun appendBracket(): Boolean {
        return true
    }

}
