/*
 * Holds process-wide painting state and the save and share steps for finished artwork. The brush
 * mode lives in a StateFlow that is seeded from shared preferences on first access and written
 * back by setPaintMode, so observers of paintModeFlow and the stored value stay in step. A
 * concurrent map keyed by drawId records when a snapshot save began: setSavingSnapshot marks it,
 * isInSavingSnapshot and getSavingSnapshotDelayTime read it, and clearSavingSnapshot drops it.
 * Saving and sharing decode a record's picture, merge it with its frame when the frame file
 * exists, hand the result on, and recycle the bitmaps they created.
 */
package com.ralbetec.jalnoren.color.util.helper

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.base.BBHelper
import androidx.annotation.WorkerThread
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.plugin.color.R
import com.jalnoren.service.coloring.api.ad.AdBasePao
import com.jalnoren.service.coloring.api.pay.GooglePayPao
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.constant.PaintMode
import com.ralbetec.jalnoren.color.core.helper.SaveImageHandler
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.ShareImageUtil
import com.ralbetec.jalnoren.color.util.safeRecycle
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PaintHelper {

    /**
     * 是否显示画笔遮罩
     */
    var isShowBrushMask: Boolean = false

    /**
     * Starts as Normal, so a missing or unreadable stored mode still leaves a valid value.
     */
    private val paintModeState = MutableStateFlow(PaintMode.Normal)

    init {
        try {
            // If the stored name matches no PaintMode constant, valueOf throws and the empty catch
            // keeps Normal; the same holds if reading the preference throws.
            paintModeState.value = PaintMode.valueOf(SpKeyColor.paintMode)
        } catch (e: Exception) {
        }
    }

    /**
     * 画笔模式
     */
    val paintModeFlow: StateFlow<PaintMode> = paintModeState

    /**
     * 画笔模式下且未解锁画笔时禁用画笔引导
     * @return 是否禁用画笔引导
     */
    val disableShowPaintGuide: Boolean get() {
        // True only in Brush mode while the brush product has no in-app purchase, no subscription
        // and no live reward unlock, as UnlockHelper.isUnlockBrush reports.
        return paintModeState.value == PaintMode.Brush && !UnlockHelper.isUnlockBrush()
    }

    /**
     * 是否展示feed流广告
     */
    val enableShowFeedsAds: Boolean
        get() {
            // All three must hold: not paid, the class flag off, and an ad provider that enables
            // feed ads; a null provider makes the comparison with true fail, so feed ads stay off.
            return !GooglePayPao.isPaid()
                    && !(AppGlobal.getValue(AppGlobal.Keys.classEnabled) as Boolean)
                    && (AdBasePao.getIAdBase2()?.isEnableFeedsAd() == true)
        }

    /**
     * After a paint screen closes (run on the sub loop): Glide's pool of reusable bitmaps, which the big theme pictures
     * filled, is emptied; the pool may be cleared off the main thread.
     */
    @JvmStatic
    fun clearCache() {
        Glide.get(BBHelper.getAppContext()).bitmapPool.clearMemory()
    }

    /**
     * 主题保存中标记
     */
    private val savingSnapshots = ConcurrentHashMap<String, Long>()

    /**
     * 保存中延迟
     */
    fun getSavingSnapshotDelayTime(drawId: String): Long {
        // Returns the milliseconds elapsed since setSavingSnapshot for this drawId, or 0 when no
        // save is marked.
        val timestamp = savingSnapshots[drawId] ?: return 0L
        val delay = System.currentTimeMillis() - timestamp
        // If the clock was set back below the stored start, the difference is negative and is
        // clamped to 0.
        return if (delay > 0) delay else 0L
    }

    /**
     * drawId是否正在保存
     */
    fun isInSavingSnapshot(drawId: String): Boolean {
        val savingSnapshotStartTime = savingSnapshots[drawId] ?: return false
        val passTime = System.currentTimeMillis() - savingSnapshotStartTime
        // A mark counts as active for 5000 ms: set at 10,000 and checked at 14,999 gives true, at
        // 15,000 false. Older marks stay in the map until clearSavingSnapshot removes them.
        return passTime < 5000
    }

    fun clearSavingSnapshot(drawId: String) {
        savingSnapshots.remove(drawId)
    }

    fun setPaintMode(paintMode: PaintMode) {
        // Persisted before the flow is updated, so the init block restores this mode on the next
        // process start.
        SpKeyColor.paintMode = paintMode.name
        paintModeState.value = paintMode
    }

    fun setSavingSnapshot(drawId: String) {
        val currentTime = System.currentTimeMillis()
        // A repeated call for the same drawId overwrites the start time and restarts the 5000 ms
        // window.
        savingSnapshots[drawId] = currentTime
    }

    /**
     * 保存到相册
     * @param record 历史记录
     */
    @WorkerThread
    @JvmStatic
    fun saveToAlbum(record: CanvasPreviewRecordBean) {
        val src = record.paintCreationPath
        val photoFrame = record.photoFramePath

        // If decoding yields null, the overload below shows the failure toast and saves nothing.
        val bitmap = BitmapUtil.decodeBitmapFromFile(src)
        try {
            saveToAlbum(bitmap, photoFrame)
        } finally {
            // Recycled in finally, so the decoded bitmap is released even when saving throws.
            bitmap.safeRecycle()
        }
    }

    /**
     * 保存到相册
     * @param bitmap 画布
     * @param photoFramePath 外框
     */
    @WorkerThread
    @JvmStatic
    fun saveToAlbum(bitmap: Bitmap?, photoFramePath: String?) {
        if (bitmap == null) {
            KidsToastUtil.showToastRes(R.string.theme_save_failure, Toast.LENGTH_LONG)
            return
        }
        // Without an existing frame file the canvas is saved unchanged.
        if (FileUtils.isFileExists(photoFramePath)) {
            val mergeBitmap: Bitmap = BitmapUtil.offscreenRenderThemeWithFrame(bitmap, photoFramePath!!)
            try {
                SaveImageHandler.saveAlbum(mergeBitmap)
            } finally {
                // The identity check keeps the caller's bitmap alive when the merge returned the
                // same instance; the caller owns the canvas and recycles it.
                if (mergeBitmap !== bitmap) {
                    mergeBitmap.safeRecycle()
                }
            }
        } else {
            SaveImageHandler.saveAlbum(bitmap)
        }
    }

    /**
     * 分享
     * @param record 历史记录
     */
    @WorkerThread
    @JvmStatic
    fun share(context: Context, record: CanvasPreviewRecordBean) {
        val src = record.paintCreationPath
        val photoFrame = record.photoFramePath

        val bitmap = BitmapUtil.decodeBitmapFromFile(src)
        try {
            share(context, bitmap, photoFrame)
        } finally {
            bitmap.safeRecycle()
        }
    }

    /**
     * 分享
     * @param bitmap 画布
     * @param photoFramePath 外框
     */
    @WorkerThread
    @JvmStatic
    fun share(context: Context, bitmap: Bitmap?, photoFramePath: String?) {
        if (bitmap == null) {
            // A missing bitmap shows the same save-failure message used by saveToAlbum.
            KidsToastUtil.showToastRes(R.string.theme_save_failure, Toast.LENGTH_LONG)
            return
        }
        if (FileUtils.isFileExists(photoFramePath)) {
            val mergeBitmap: Bitmap = BitmapUtil.offscreenRenderThemeWithFrame(bitmap, photoFramePath!!)
            try {
                ShareImageUtil.shareImage(context, mergeBitmap)
            } finally {
                // Only a distinct merged bitmap is recycled here; the canvas passed in remains the
                // caller's to release.
                if (mergeBitmap !== bitmap) {
                    mergeBitmap.safeRecycle()
                }
            }
        } else {
            ShareImageUtil.shareImage(context, bitmap)
        }
    }
}
