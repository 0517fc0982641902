/*
 * Posts a background notification that invites the user back to their most recent unfinished
 * drawing, showing a square thumbnail of its preview. doWork passes a fixed series of checks: the
 * push config switch, the app not being in the foreground, notifications being enabled, and an
 * unfinished record existing. If any check fails it returns success without notifying. A missing
 * preview file or any thrown exception returns failure. The static createSquareThumbnail turns the
 * preview into the notification image.
 */
package com.ralbetec.jalnoren.color.work

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.util.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder

class NotifyPeriodicWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        /**
         * Bitmap剪切为正方形样式图片
         */
        @JvmStatic
        fun createSquareThumbnail(bitmap: Bitmap): Bitmap {
            // 预览图宽256
            val displayMetrics = BBModuleManager.getContext().resources.displayMetrics
            // Converts 256 density-independent units to pixels, rounding by adding 0.5 before
            // truncating. For example, density 3.0 gives 768.5, which becomes 768.
            val requestWidth = (256f * displayMetrics.density + 0.5f).toInt()
            // 缩放为指定宽度
            val requestAspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
            // The height keeps the source aspect ratio and truncates. A 1000x2000 source has ratio
            // 0.5, so a width of 768 gives a height of 1536.
            val requestHeight = (requestWidth / requestAspectRatio).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, requestWidth, requestHeight, true)

            // 剪切为方形
            val squareSize = minOf(scaledBitmap.width, scaledBitmap.height)
            // The source rect is the top-left square of the scaled image with the shorter side as
            // its edge; the rest is dropped.
            val imSrc = Rect(0, 0, squareSize, squareSize)
            // RGB_565 has no alpha channel, so transparency in the preview is not kept in the
            // thumbnail.
            val targetBitmap =
                Bitmap.createBitmap(
                    imSrc.width(),
                    imSrc.width(),
                    Bitmap.Config.RGB_565
                )
            val canvas = Canvas(targetBitmap)
            // The target rect is the same size as the source rect, so the crop is drawn one to one
            // without further scaling.
            val imTrg = Rect(0, 0, squareSize, squareSize)
            val paint = Paint().apply { isAntiAlias = true; isFilterBitmap = true }
            canvas.drawBitmap(scaledBitmap, imSrc, imTrg, paint)
            return targetBitmap
        }
    }

    /**
     * The checks run in order, and the cheaper config and state checks come before any database or
     * file work.
     */
    override suspend fun doWork(): Result {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Work, "任务 NotifyPeriodicWorker#doWork")
        try {
            val enablePush = ConfigInitHelper.getInstance().developConfig.isEnablePush
            if (!enablePush) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Work, "后台配置关闭推送，无法发送通知")
                // A skipped run reports success, so it is not recorded as a failed run.
                return Result.success()
            }

            val isForeground = KidsAppUtil.isForeground()
            if (isForeground) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Work, "当前处于前台状态，不进行推送，且跳过本次推送")
                return Result.success()
            }

            if (KidsAppUtil.showDebugToast) {
                KidsToastUtil.showToast(Toast.LENGTH_LONG, "开始执行主题通知任务")
            }

            val context = applicationContext
            // 没开通知
            if (!WorkNotifyHelper.areNotificationsEnabled(context)) {
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.Work,
                    "通知无权限或者已关闭，无法发送通知"
                )
                return Result.success()
            }

            // Returns the theme id and the draw record together as a pair, or null when there is
            // no unfinished record.
            val pair = DrawRecordManager.getInstance().findRecentUnCompleteRecord()
            if (null == pair) {
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.Work,
                    "任务完成，未找到最近一次未完成的记录"
                )
                return Result.success()
            }

            val themeId = pair.first
            val record = pair.second
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Work,
                "任务开始，主题id = %s, record = %s",
                themeId,
                record
            )

            val previewPath = record.getAvailablePreviewPath()
            // A null or empty path, or a file that no longer exists, fails the run before any
            // decoding.
            if (previewPath.isNullOrEmpty() || !File(previewPath).exists()) {
                KidsLogUtil.log(Log.ERROR, KidsLogTag.Work, "任务执行失败，未找到图片路径")
                return Result.failure()
            }

            // If decoding yields null, passing it to the non-null parameter throws, and the catch
            // block then returns failure.
            val bitmap = createSquareThumbnail(BitmapFactory.decodeFile(previewPath))
            // 调试数据，保存到来自定义缓存包目录下
            if (KidsAppUtil.showDebugToast) {
                // Only in debug-toast mode, a copy of the thumbnail is written on the IO
                // dispatcher under the app's external files directory.
                withContext(Dispatchers.IO) {
                    val outputFile = File(
                        context.getExternalFilesDir("ScheduleTaskCache"),
                        BitmapUtil.generateImageFilename()
                    )
                    BitmapUtil.saveToFile(bitmap, outputFile.absolutePath)
                }
            }

            // The payload carries the theme id, the draw id and a source label, and its string
            // form becomes the query text of the deep link.
            val jsonObject = JSONObject()
            jsonObject.put("themeId", themeId)
            jsonObject.put("drawId", record.drawId)
            jsonObject.put("from", "本地推送")
            val encodedUrl = withContext(Dispatchers.IO) {
                // The whole string, scheme included, is form-encoded as UTF-8. Reserved characters
                // become percent escapes and spaces become plus signs.
                URLEncoder.encode("colorapp://princess/openMain?$jsonObject", "UTF-8")
            }
            val uri = Uri.parse(encodedUrl)
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Work,
                "任务执行完成，uri = %s",
                uri
            )
            // 通知
            WorkNotifyHelper.notifyImage(
                context,
                bitmap,
                WorkNotifyHelper.getPendingIntent(context, uri)
            )
            return Result.success()
        } catch (e: Exception) {
            // Any exception from the steps above is logged by its message only, and the run
            // reports failure.
            KidsLogUtil.logError(KidsLogTag.Work, "任务执行失败 %s", e.message.toString())
            return Result.failure()
        }
    }
}
