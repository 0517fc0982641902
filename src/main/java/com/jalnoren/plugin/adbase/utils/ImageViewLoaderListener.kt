/*
 * Receives the result of a bitmap load started by AdImageLoader.loadBitmapInto and shows it in the
 * ImageView. Failures and null bitmaps restore the default background and report error 50004 to
 * the optional listener. A good bitmap is handled after the view's pending layout: it is fitted
 * with AdImageLoader.fitBitmap when the view has a size, and shown with CENTER_CROP when it does
 * not.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener

class ImageViewLoaderListener(
    private val iv: ImageView,
    private val defaultBg: Int,
    private val listener: IBaseNativeViewListener?
): BitmapLoaderListener {

    /**
     * 显示经过缩放Bitmap
     *
     * @param iv     ImageView
     * @param bitmap 需要缩放的Bitmap
     */
    private fun showScaledBitmap(iv: ImageView, bitmap: Bitmap) {
        val x = iv.width //获取ImageView的宽
        val y = iv.height //获取ImageView的高
        if (x == 0 || y == 0) {
            AdImageLoader.log(
                "图片控件的宽或者高为0，" +
                        "iv.width = $x, iv.height = $y"
            )
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.setImageBitmap(bitmap)
            return
        }
        // CENTER shows fitBitmap's output unscaled, so any part larger than the view is cropped
        // evenly on both sides.
        iv.scaleType = ImageView.ScaleType.CENTER
        iv.setImageBitmap(AdImageLoader.fitBitmap(bitmap, iv.width, iv.height))
    }

    override fun onError() {
        iv.setImageResource(defaultBg)
        listener?.onAdRenderFail(
            50004,
            CoreErrorCode.getErrorMessage(50004, "图片加载失败")
        )
    }

    override fun onSuccess(bitmap: Bitmap?) {
        if (bitmap == null) {
            //设置默认背景
            iv.setImageResource(defaultBg)
            //设置渲染失败回调
            listener?.onAdRenderFail(
                50004,
                CoreErrorCode.getErrorMessage(50004, "图片bitmap为空")
            )
            return
        }
        //等控件measure后再拿要用的尺寸，进一步处理图片
        //原因：如果在没有measure的情况下，View.getWidth()始终返回0
        iv.post { showScaledBitmap(iv, bitmap) }
    }
}
