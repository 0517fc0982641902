/*
 * Loads ad cover images into ImageViews and fits decoded bitmaps to a view's size. loadFirstImage,
 * loadWithDefaultPlaceholder and loadBitmapInto pass the first URL to
 * ImageLoaderManager.loadBitmap with an ImageViewLoaderListener, which later calls fitBitmap. On
 * empty input they show the default background and report error 50004 to the listener.
 * loadWithDefault and loadImage instead let ImageLoaderManager load straight into the view, read
 * res/img/ paths from assets, and report nothing.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UriUtils
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import kotlin.math.abs

object AdImageLoader {

    private const val TAG = "image_adapter_tag"

    /**
     * log内容
     *
     * @param msg 日志内容
     */
    fun log(msg: String) {
    }

    /**
     * 等比例缩放图片，适应ImageView尺寸，并保持图片长宽比
     *
     * @param bitmap       广告图片
     * @param targetWidth  imageVIew的宽度
     * @param targetHeight imageVIew的高度
     * @return 缩放后的广告图片
     */
    fun fitBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        var contentLeft = 0f
        var contentTop = 0f
        var isCanvas = true
        var tempBitmapHeight: Int
        //计算缩放后图片的宽高
        var tempBitmapWidth = targetWidth
        // First fit to the target width, using integer division, so bitmapWidth must be nonzero.
        // Example: a 1000x500 bitmap into 300x200 gives a height of 150 here.
        tempBitmapHeight = bitmapHeight * targetWidth / bitmapWidth

        //图片高差值
        val diffHeight = tempBitmapHeight - targetHeight
        // A positive ratio means the width-fitted image is taller than the target. In the 1000x500
        // into 300x200 example, (150 - 200) / 200 = -0.25.
        val diffHeightPercent = diffHeight.toFloat() / targetHeight
        log("targetWidth：$targetWidth")
        log("targetHeight：$targetHeight")
        log("tempBitmapHeight：$tempBitmapHeight")
        log("diffHeight：$diffHeight")
        log("diffHeightPercent：$diffHeightPercent")
        // The four branches cover every non-NaN ratio. From 0 to 0.1, the width fit is kept, up to
        // 10% taller, with no canvas. Below -0.1, the width fit is kept and centred vertically on
        // a canvas, so the -0.25 example is drawn at top 25.
        if (diffHeightPercent > 0.1) {
            //图片缩放后的高超过可显示区域高（差值大于可显示区域高的10%）
            //则根据大的高进行缩放，宽居中
            tempBitmapWidth = bitmapWidth * targetHeight / bitmapHeight
            // When the image is much too tall, it is fitted to the height and centred
            // horizontally. Example: 500x1000 into 300x200 first gives 600 high (ratio 2.0), then
            // 100x200 drawn at left 100.
            tempBitmapHeight = targetHeight

            //重新计算绘制位置
            contentLeft = (targetWidth - tempBitmapWidth) / 2f
        } else if ((0.0 <= diffHeightPercent && diffHeightPercent <= 0.1)) {
            //图片缩放后的高超过可显示区域高，但不超过10%
            //则直接居中显示

            isCanvas = false
        } else if (diffHeightPercent < 0 && abs(diffHeightPercent) <= 0.1) {
            //图片缩放后的高比可显示区域低（大或小，但不超过可显示区域高）
            //则根据大的高进行缩放，宽居中（高居中）
            tempBitmapWidth = bitmapWidth * targetHeight / bitmapHeight
            tempBitmapHeight = targetHeight

            // When the image is slightly short, it is fitted to the height, which makes it a
            // little wider than the target, and no canvas is used. Example: 1000x600 into 300x200
            // gives ratio -0.1 and a 333x200 result.
            isCanvas = false
        } else if (diffHeightPercent < 0 && abs(diffHeightPercent) > 0.1) {
            //图片缩放后的高比可显示区域小超过10%
            //则直接居中显示
            contentTop = (targetHeight - tempBitmapHeight) / 2f
        } else {
            // This is reached only when the ratio is NaN, that is when targetHeight and diffHeight
            // are both 0. The width-fitted bitmap is then returned as is.
            isCanvas = false
        }
        //缩放图片
        val scaledBitmap =
            ImageBlurUtil.scale(bitmap, tempBitmapWidth, tempBitmapHeight, false)

        //重新绘制，用于将小图片的画布拉伸为可显示区域大小
        val result: Bitmap = if (isCanvas) {
            // Only the branches that leave empty bands draw onto a target-sized canvas. The others
            // return a bitmap that can be larger than the target in one dimension.
            val canvasBitmap = createCanvasBitmap(
                targetWidth,
                targetHeight,
                scaledBitmap!!,
                contentLeft,
                contentTop
            )
            canvasBitmap
        } else {
            scaledBitmap!!
        }
        log("最终 tempBitmapWidth：$tempBitmapWidth")
        log("最终 tempBitmapHeight：$tempBitmapHeight")
        log("最终 contentLeft：$contentLeft")
        log("最终 contentTop：$contentTop")
        return result
    }

    /**
     * 创建重新绘制后的广告图片
     *
     * @param width            可显示区域宽
     * @param height           可显示区域高
     * @param tempAdBitmap     缩放后的广告图片
     * @param tempBitmapLeftXY 缩放后的广告图片的可显示区域左坐标
     * @param tempBitmapTopXY  缩放后的广告图片的可显示区域顶坐标
     * @return 绘制好的广告图片，这是一个画布即图片大小改变，但是图片内容不会被拉伸
     */
    private fun createCanvasBitmap(
        width: Int, height: Int, tempAdBitmap: Bitmap,
        tempBitmapLeftXY: Float, tempBitmapTopXY: Float
    ): Bitmap {
        //重新绘制，用于将小图片的画布拉伸为可显示区域大小
        val canvasBitmap: Bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        // The canvas is RGB_565, which has no alpha channel, so uncovered bands and any
        // transparent pixels come out black.
        val canvas = Canvas(canvasBitmap)
        canvas.save()
        canvas.drawBitmap(tempAdBitmap, tempBitmapLeftXY, tempBitmapTopXY, null)
        canvas.restore()
        return canvasBitmap
    }

    /**
     * 加载第一张图片
     *
     * @param iv                 ImageView
     * @param corverImgList      图片列表
     * @param defaultBg          默认背景
     * @param baseNativeListener 广告监听
     */
    fun loadFirstImage(
        iv: ImageView,
        corverImgList: MutableList<String>?,
        defaultBg: Int,
        baseNativeListener: IBaseNativeViewListener?
    ) {
        // A null or empty list shows defaultBg, reports 50004 and starts no load.
        if (CollectionUtil.isEmpty(corverImgList)) {
            iv.setImageResource(defaultBg)
            //设置渲染失败回调
            baseNativeListener?.onAdRenderFail(
                50004,
                CoreErrorCode.getErrorMessage(50004, "图片地址为空")
            )
            return
        }
        // Only the first URL is used. An empty string there is handled by loadBitmapInto.
        loadBitmapInto(iv, corverImgList?.get(0), defaultBg, baseNativeListener)
    }

    /**
     * 加载默认占位图
     *
     * @param iv                ImageView
     * @param corverImgList     图片列表
     * @param baseNativeListener 广告回调
     */
    fun loadWithDefaultPlaceholder(
        iv: ImageView,
        corverImgList: MutableList<String>?,
        baseNativeListener: IBaseNativeViewListener?
    ) {
        loadBitmapInto(
            iv,
            corverImgList?.getOrNull(0),
            R.mipmap.adbase_defalut_bg,
            baseNativeListener
        )
    }

    /**
     * 加载默认占位图
     *
     * @param image             ImageView
     * @param corverImgList     图片列表
     */
    fun loadWithDefault(image: ImageView, corverImgList: MutableList<String>?) {
        // This goes through loadImage, so no listener is told of failures.
        loadImage(image, corverImgList, R.mipmap.adbase_defalut_bg)
    }

    /**
     * 加载图片
     *
     * @param iv                 ImageView
     * @param imageLink          图片地址
     * @param defaultBg          默认背景
     * @param baseNativeListener 广告回调
     */
    fun loadBitmapInto(
        iv: ImageView,
        imageLink: String?,
        defaultBg: Int,
        baseNativeListener: IBaseNativeViewListener?
    ) {
        // FIT_XY applies to the placeholder. ImageViewLoaderListener switches to CENTER or
        // CENTER_CROP once a bitmap arrives.
        iv.scaleType = ImageView.ScaleType.FIT_XY
        if (TextUtils.isEmpty(imageLink)) {
            //设置默认背景
            iv.setImageResource(defaultBg)
            //设置渲染失败回调
            baseNativeListener?.onAdRenderFail(
                50004,
                CoreErrorCode.getErrorMessage(50004, "图片地址为空")
            )
            return
        }

        iv.setImageResource(defaultBg)
        ImageLoaderManager.getInstance()
            .loadBitmap(
                iv.context,
                imageLink,
                ImageViewLoaderListener(iv, defaultBg, baseNativeListener)
            )
    }

    /**
     * 加载图片
     *
     * @param iv      ImageView
     * @param imgLink 图片链接
     * @param defaultID 默认背景
     */
    fun loadImage(iv: ImageView, imgLink: MutableList<String>?, defaultID: Int) {
        iv.scaleType = ImageView.ScaleType.FIT_XY
        if (CollectionUtil.isEmpty(imgLink)) {
            iv.setImageResource(defaultID)
            return
        }
        val url = imgLink?.get(0)
        // url is non-null because the list is non-empty and holds Strings. res/img/ paths are
        // decoded from assets on the calling thread, without a placeholder.
        if (url!!.startsWith("res/img/")) {
            iv.setImageBitmap(BitmapUtil.getBitmapFromAssets(iv.context, url))
        } else {
            val builder: ImageLoadConfig.Builder = ImageLoadConfig.Builder()
                .setPlaceHolderResId(defaultID)
                .setErrorResId(defaultID)
            // GIF is chosen by how the path ends, and everything else loads as a still bitmap.
            // defaultID serves as both the placeholder and the error image.
            if (UriUtils.isPathEndWithGif(url)) {
                //gif
                builder.setAsGif(true)
            } else {
                //bitmap
                builder.setAsBitmap(true)
            }
            ImageLoaderManager.getInstance().loadImage(iv, url, builder.build())
        }
    }

}
