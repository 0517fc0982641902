/*
 * A coloring GL surface view that hands loading, bitmap generation and record saving to a
 * ColoringGLRender sharing its camera and GL thread dispatcher. load builds a PaintParam on the IO
 * dispatcher, loads it into the render and requests a frame. openEditStickerPage reports
 * completion, renders the artwork, writes it to a cache file and opens the sticker editor with
 * that path. saveRecord runs inside a loading popup, decides whether to regenerate the picture and
 * whether to offer the publish popup. The published flag, set once that popup is shown, suppresses
 * the popup on later calls.
 */
package com.ralbetec.jalnoren.color.core

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.core.base.BasePaintGLSurfaceView
import com.ralbetec.jalnoren.color.core.scale.GestureCallback2
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.ColorEditActivity
import com.ralbetec.jalnoren.color.ui.activity.edit.ColorStickerEditActivity
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.activity.edit.StickerOpenParam
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.ui.popup.PaintExitPublishPopup
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.ralbetec.jalnoren.color.util.safeRecycle
import com.ralbetec.jalnoren.graft.BBGraftManager

import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class ColoringGLSurfaceView(context: Context, attrs: AttributeSet?) :
    BasePaintGLSurfaceView<ColoringGLRender>(context, attrs), IPaintSurfaceView, GestureCallback2 {
    private val loadingPopup = LoadingPopup(context, false)
    /**
     * Stays false until the publish popup has been shown once; after that, saveRecord recycles any
     * generated bitmap instead of offering the popup again.
     */
    private var published = false

    override fun createRender(): ColoringGLRender {
        return ColoringGLRender(camera, glThreadDispatcher)
    }

    /**
     * 下一步提示状态的flow，去重后在主线程回调
     */
    override val nextFlow: Flow<Boolean> get() =
        render.nextStepTipFlow.distinctUntilChanged { old, new -> old == new }.cancellable()
            .flowOn(Dispatchers.Main)

    /**
     * 加载涂色
     *
     * @param themeId
     * @param drawId
     * @param loadAsset:是否加载asset中的资源
     */
    suspend fun load(themeId: String, drawId: String, loadAsset: Boolean) {
        // requireNonNull throws NullPointerException when ThemePathHelper returns no path for
        // themeId, so render.load is never reached in that case.
        withContext(Dispatchers.IO) {
            val loadParam = PaintParam(
                themeId, drawId,
                Objects.requireNonNull(ThemePathHelper.getPath(themeId)), loadAsset
            )
            render.load(loadParam)
            requestRender()
        }
    }

    /**
     * 以画面中心进入缩放
     */
    fun enterScale() {
        // Uses the view centre as the focal point, e.g. a 1080x1920 view enters scale at (540f,
        // 960f).
        gestureHandler.enterScale(width / 2f, height / 2f)
    }

    /**
     * 进入贴纸
     */
    suspend fun openEditStickerPage(activity: ColorEditActivity) {
        reportPaintFinish()
        PaintSharjahPoint.reportPaintComplete(
            onceOptionCount,
            render.themeId ?: "",
            PaintDrawTimeHelper.getPaintUseTime(),
            "画作",
            render.currentResource?.toolResEnum?.id ?: ""
        )
        // If either bitmap step returns null the method returns here, after the analytics above
        // were already reported, and no sticker page opens.
        val bitmap = render.generateBitmap() ?: return
        val renderBitmap = render.saveRecord(bitmap) ?: return
        val path = withContext(Dispatchers.IO) {
            val imagePath = ThemePathHelper.getPaintCacheImagePath(render.themeId)
            BitmapUtil.saveToFile(renderBitmap, imagePath)
            // The bitmap is recycled once it is written to disk, so only the file path is passed
            // to the sticker page.
            renderBitmap.recycle()
            return@withContext imagePath
        }
        // 贴纸或画面是否有过改动
        val paintHasChanged = activity.getStickerChanged() || paintStateFlow.value.hasChanged
        // Missing theme or draw ids on the render are passed as empty strings.
        val openParam = StickerOpenParam.Builder().withThemeId(render.themeId ?: "")
            .withDrawId(render.drawId ?: "")
            .withRenderRatio(render.renderRatio)
            .withDrawCount(onceOptionCount)
            .withHasChanged(paintHasChanged)
            .withPaintImagePath(path).build()
        ColorStickerEditActivity.open(activity, openParam)
    }

    /**
     * 保存当前状态
     */
    suspend fun saveRecord(openParam: EditPageOpenParam): Boolean {
        // The lambda yields either a bitmap to offer for publishing or null, and that value
        // becomes result.
        val result = loadingPopup.withLoadingResult {
            val startTime = System.currentTimeMillis();
            // 退出当前操作前，先取消动画
            cancelAnimation()
            // 从贴纸回来的，不管有没有新增贴图，都需要生成图片
            if (openParam.pageFrom == "贴纸页" || (operatorHelper.canSave() && paintStateFlow.value.hasChanged)) {
                // The save state is set before generating, so this runs even when generation later
                // yields null.
                operatorHelper.setSave()
                val generateBitmap = render.generateBitmap()
                // generateBitmap may be null here and is passed to saveRecord as is.
                val creationBitmap = render.saveRecord(generateBitmap)
                // 配置中是否开启返回时的发布弹窗
                if (!ConfigInitHelper.getInstance().colorBackPopupConfig.popupEnable) {
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "返回发布，配置关闭，不展示弹窗")
                    creationBitmap?.safeRecycle()
                    null
                } else if (creationBitmap != null && !published) {
                    val canPublish = withContext(Dispatchers.Default) {
                        BitmapUtil.calculateWhitePixelPercentage(creationBitmap)
                    }
                    if (!canPublish) {
                        creationBitmap.recycle()
                        null
                    } else {
                        creationBitmap
                    }
                } else {
                    if (published && creationBitmap != null) {
                        creationBitmap.safeRecycle()
                    }
                    // 控制弹窗速度，默认最小500ms
                    val timeCost = System.currentTimeMillis() - startTime
                    // Pads this branch to at least 500 ms from startTime, e.g. 120 ms spent gives
                    // delay(380).
                    if (timeCost < 500) {
                        delay(500 - timeCost)
                    }
                    null
                }
            } else {
                null
            }
        }
        // A null result means there is nothing to offer, so the method returns true without
        // showing any popup.
        val outBitmap = result ?: return true
        // 如果是渣马进程，直接返回true
        if (BBGraftManager.isAvailableProcess()) {
            // In this process the method returns true even though a bitmap was produced, and the
            // popup is skipped.
            return true
        }
        PaintExitPublishPopup(
            Objects.requireNonNull(context),
            mainSupervisorScope,
            openParam.themeId,
            openParam.drawId,
            outBitmap,
            false
        ).show()
        // Setting published makes later saveRecord calls skip the popup; false is returned only on
        // this path, where the popup was shown.
        published = true
        return false
    }

}
