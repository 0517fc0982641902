/*
 * Saves a bitmap into a folder under the app cache, turns the file into a content URI through a
 * FileProvider whose authority is the package name plus ".fileprovider", and opens the system
 * chooser with an ACTION_SEND intent. shareImage sends the full image as the stream. shareUrl
 * sends localized text containing the link and attaches a 100-pixel-wide preview only as ClipData.
 * Both write a fixed file name, so each call overwrites the previous share file in its folder.
 */
package com.ralbetec.jalnoren.color.util

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import java.io.File

object ShareImageUtil {
    // 可分享作品至第三方
    fun shareImage(context: Context,bitmap: Bitmap) {
        // 获取文件
        val folder = File(context.cacheDir, "share")
        if (!folder.exists()){
            folder.mkdirs()
        }
        val imageFile=File(folder,"share.png")

        // 将图片保存到设备上
        BitmapUtil.saveToFile(bitmap,imageFile.absolutePath)

        // 创建分享内容的Intent对象
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // NEW_TASK lets startActivity succeed when the context is not an Activity, such as the
        // application context.
        intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
        // getUriForFile throws if the file is outside the provider's configured paths, and nothing
        // here catches it, so the exception reaches the caller.
        val imageUri: Uri = FileProvider.getUriForFile(context, context.packageName+".fileprovider", imageFile)
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.type = "image/*"

        // 启动分享界面
        context.startActivity(Intent.createChooser(intent, "Share"))
    }



    fun shareUrl(context: Context, url: String, bitmap: Bitmap?) {
        try {
            // A recycled bitmap cannot be scaled, so the text is then shared without a preview.
            val clipData = if (bitmap != null && !bitmap.isRecycled) {
                val folder = File(context.cacheDir, "images")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val imageFile = File(folder, "share.png")

                // 按宽度 100 等比缩放预览图
                val width = 100
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                // Height keeps the aspect ratio: 400x200 gives a ratio of 2.0 and a height of 50.
                // A very wide image rounds to 0, and createScaledBitmap then throws, which the
                // catch below logs.
                val height = (width.toFloat() / bitmapRatio).toInt()
                val result = Bitmap.createScaledBitmap(bitmap, width, height, true)

                BitmapUtil.saveToFile(result, imageFile.absolutePath)
                val imageUri: Uri =
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
                ClipData.newUri(context.contentResolver, null, imageUri)
            } else null


            val title = context.getString(R.string.color_share_creation_title)
            val content = context.getString(R.string.color_share_creation_content, url)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TITLE, title)
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.clipData = clipData
            // The read grant lets the receiving app open the preview URI carried in ClipData.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION

            val chooserIntent = Intent.createChooser(intent, null)
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            // On any failure the error is only logged and no chooser appears.
            KidsLogUtil.printException(e)
        }
    }
}
