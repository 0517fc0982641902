/*
 * Loads the first URL of an ad image list into an ImageView through ImageLoaderManager, stretched
 * with FIT_XY, and shows the default background until a bitmap arrives. Each failure path (no URL,
 * a null bitmap or a loader error) puts the default back and reports code 50004 to the listener's
 * onAdRenderFail with its own message. loadImage only forwards to loadThirdImage.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.jalnoren.business.ad.R
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener

object AdImageUtils {
    fun loadImage(imageView: ImageView, urlList: List<String>?, listener: IBaseNativeViewListener?) = loadThirdImage(imageView, urlList, listener)
    @JvmStatic
    fun loadThirdImage(imageView: ImageView, urlList: List<String>?, listener: IBaseNativeViewListener?) {
        // A null list, an empty list and an empty first entry all end in the empty-URL branch
        // below.
        val url = urlList?.getOrNull(0)
        val defaultIcon = R.mipmap.ad_defalut_bg
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultIcon)
            listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            return
        }
        imageView.setImageResource(defaultIcon)
        ImageLoaderManager.getInstance().loadBitmap(imageView.context, url, object : BitmapLoaderListener {
            override fun onSuccess(bitmap: Bitmap?) {
                if (bitmap == null) {
                    imageView.setImageResource(defaultIcon)
                    listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片bitmap为空"))
                    return
                }
                // The bitmap is set through post so that it lands on the view's thread, whatever
                // thread the loader calls back on.
                imageView.post {
                    imageView.setImageBitmap(bitmap)
                }
            }

            override fun onError() {
                imageView.setImageResource(defaultIcon)
                listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
            }
        })
    }
}
