/*
 * Drives the model-painting GL view: it loads a saved model record into the renderer, reports
 * editing analytics, and exports the painted result. load reads record.json on the IO dispatcher
 * and hands it to ModelPaintGLRender, after which user painting proceeds through the base view.
 * Both openStickerPage and saveRecord mark the operator helper as saved, then take a bitmap from
 * render.generateBitmap() via render.saveRecord. openStickerPage writes that bitmap to a cache
 * file before opening the sticker editor. saveRecord may keep the bitmap for a one-time publish
 * popup, whose display is tracked by exitPopupShown.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import com.jalnoren.color.analytics.point.color.AioThemePoint
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.core.IPaintSurfaceView
import com.ralbetec.jalnoren.color.core.base.BasePaintGLSurfaceView
import com.ralbetec.jalnoren.color.core.dress.bean.ModelPaintResBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.core.scale.GestureCallback2
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.ColorStickerEditActivity
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelPaintParam
import com.ralbetec.jalnoren.color.ui.activity.edit.StickerOpenParam
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.popup.PaintExitPublishPopup
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.ralbetec.jalnoren.color.util.safeRecycle
import com.ralbetec.jalnoren.graft.BBGraftManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly
import unnamed.ExceptionLogger
import java.io.File

class ModelPaintGLSurfaceView(
    context: Context,
    attrs: AttributeSet?
) : BasePaintGLSurfaceView<ModelPaintGLRender>(context, attrs), GestureCallback2,
    IPaintSurfaceView {

    override fun createRender() = ModelPaintGLRender(camera, glThreadDispatcher)

    override val animTime: Long
        get() = 120L

    /**
     * Wraps the record-saving work in saveRecord, so the loading indicator is shown while the
     * bitmap is generated and checked.
     */
    private val loadingPopup = LoadingPopup(context)

    /**
     * Set once the publish popup has been shown, so later calls to saveRecord recycle the bitmap
     * instead of offering publishing again.
     */
    var exitPopupShown = false

    @TestOnly
    fun render() = render

    /** 橡皮：放下当前颜料，之后点按不再填色（线稿橡皮的笔画未重建） */
    fun setPaintErase() = onResourceSelected(null)

    /**
     * Only OutOfMemoryError is caught; a missing or empty record file, or a parse failure,
     * propagates to the caller as an exception.
     */
    suspend fun load(openParam: ModelPaintParam) {
        withContext(Dispatchers.IO) {
            try {
                val paintDrawId = openParam.paintDrawId
                val modelDrawId = openParam.modelDrawId

                // 读取模特绘画数据
                val modelRecordPath = ThemePathHelper.getModelDressUpRecordPath(modelDrawId)
                // An empty file is treated as no record, which the null check below turns into an
                // IllegalArgumentException.
                val resBean: ModelRecordData? =
                    File(modelRecordPath, "record.json").readText().let { json ->
                        if (json.isEmpty()) null else
                            KidsGsonUtil.fromJsonType(
                                json,
                                object : TypeToken<ModelRecordData>() {}.type
                            )
                    }

                if (resBean == null) {
                    throw IllegalArgumentException("加载record.json文件失败")
                } else {
                    with(ModelPaintResBean(modelDrawId, paintDrawId, resBean)) {
                        render.loadModel(this)
                    }
                }
                requestRender()
                // Marks the operator state as modified after a successful load, which feeds the
                // canSave check used in saveRecord.
                operatorHelper.modify()
            } catch (e: OutOfMemoryError) {
                // Requests a collection and reports the error instead of crashing; the model is
                // then left unloaded.
                System.gc()
                ExceptionLogger.report(e)
            }
        }
    }

    override fun onTouchScaleButton() {
        // Zooms around the view's centre point, e.g. (540, 960) on a 1080x1920 view.
        gestureHandler.customScale(width / 2f, height / 2f)
    }

    override fun onActivityPause() {
        cancelAnimation()
        autoSave()
        // The step count is reset only when something changed, so a pause with no new drawing
        // keeps it and reports it again only if the activity is finishing.
        if (render.paintStateFlow.value.hasChanged) {
            AioThemePoint.reportEditExit(onceOptionCount, "模特")
            onceOptionCount = 0
        } else {
            // 没有新的绘制，根据Activity是否销毁判定是退出
            if ((context as Activity).isFinishing) {
                AioThemePoint.reportEditExit(onceOptionCount, "模特")
            }
        }
    }

    /**
     * 跳转贴纸编辑页面
     */
    suspend fun openStickerPage(activity: Activity, openParam: ModelPaintParam) {
        // 触发埋点结束通知
        reportPaintFinish()
        val timeSpend = PaintDrawTimeHelper.getPaintUseTime()
        val paintStep = onceOptionCount
        // Captured once so that the bitmap, the resource id and renderRatio all come from the same
        // renderer instance.
        val render = render
        PaintSharjahPoint.reportPaintComplete(
            paintStep,
            "",
            timeSpend,
            "模特",
            render.currentResource?.toolResEnum?.id ?: ""
        )
        operatorHelper.setSave()
        // Saving the record also yields the bitmap that becomes the sticker page's background
        // image.
        val paintBitmap = render.saveRecord(render.generateBitmap())
        // 生成涂鸦图片填充到新页面
        val paintImagePath = if (paintBitmap == null) {
            KidsToastUtil.showToastRes(R.string.mvp_net_try_again, Toast.LENGTH_SHORT)
            // With no bitmap the user sees a retry toast and the sticker page is not opened.
            return
        } else {
            withContext(Dispatchers.IO) {
                val path = ThemePathHelper.getPaintCacheImagePath(openParam.modelDrawId)
                BitmapUtil.saveToFile(paintBitmap, path)
                // The bitmap is recycled right after it is written, so only the file path is
                // passed on.
                paintBitmap.recycle()
                path
            }
        }
        // 跳转贴纸编辑页面
        ColorStickerEditActivity.open(
            activity, StickerOpenParam.Builder()
                .withModelId(openParam.modelId)
                .withThemeId(openParam.modelDrawId)
                .withDrawId(openParam.paintDrawId)
                .withRenderRatio(render.renderRatio)
                .withDrawCount(onceOptionCount)
                .withHasChanged(render.paintStateFlow.value.hasChanged)
                .withPageFrom("模特涂色")
                .withPageRootFrom(openParam.pageRootFrom)
                .withPaintImagePath(paintImagePath)
                .build()
        )
    }

    /**
     * Returns false only when the publish popup was shown; every other path returns true.
     */
    suspend fun saveRecord(
        openParam: ModelPaintParam
    ): Boolean {
        val publishBitmap = loadingPopup.withLoadingResult {
            val startMills = System.currentTimeMillis()
            try {
                cancelAnimation()
                // Coming from the sticker page forces a save even when nothing changed; otherwise
                // a save happens only when the operator helper allows it and the paint state has
                // changed.
                if (openParam.pageFrom == "贴纸页" ||
                    (operatorHelper.canSave() && render.paintStateFlow.value.hasChanged)
                ) {
                    operatorHelper.setSave()
                    val creationBitmap = render.saveRecord(render.generateBitmap())
                    // 配置关闭时不展示发布弹窗，回收bitmap并返回null
                    if (!ConfigInitHelper.getInstance().getColorBackPopupConfig().popupEnable) {
                        KidsLogUtil.log(
                            Log.DEBUG,
                            KidsLogTag.DrawColor,
                            "返回发布，配置关闭，不展示弹窗"
                        )
                        creationBitmap?.safeRecycle()
                        null
                    } else if (!openParam.fromDressUp && !exitPopupShown && creationBitmap != null) {
                        // 对取到的bitmap检查，不能发布的时候回收并返回null
                        val canPublish = withContext(Dispatchers.Default) {
                            BitmapUtil.calculateWhitePixelPercentage(creationBitmap)
                        }
                        if (canPublish) {
                            creationBitmap
                        } else {
                            creationBitmap.safeRecycle()
                            null
                        }
                    } else {
                        // 来自装扮页、已展示过弹窗或没有bitmap时，回收并返回null
                        creationBitmap.safeRecycle()
                        null
                    }
                } else {
                    null
                }
            } finally {
                // 加载弹窗至少展示500ms
                val costTime = System.currentTimeMillis() - startMills
                // Keeps the loading popup up for at least 500 ms; for example, work that took 120
                // ms is followed by a 380 ms delay.
                if (costTime < 500L) {
                    delay(500L - costTime)
                }
            }
        }
        // Even when a bitmap is available, the popup is shown only when
        // BBGraftManager.isAvailableProcess() returns false.
        if (publishBitmap != null && !BBGraftManager.isAvailableProcess()) {
            PaintExitPublishPopup(
                context = context,
                mainScope = mainSupervisorScope,
                paintId = openParam.modelDrawId,
                drawId = openParam.paintDrawId,
                creationBitmap = publishBitmap,
                isModelPaint = true,
            ).show()
            exitPopupShown = true
            return false
        }
        return true
    }
}
