/*
 * Holds shared background drawables for the color screens, plus a helper that loads the palette
 * background image. Most drawables are built once, on first access, by Kotlin lazy delegates, and
 * the same instance is returned after that. whitePanelNoRoundDrawable is the exception: it builds
 * a new BorderDrawable on every read. Gradients are made from packed color ints, and rounded or
 * stroked shapes go through DrawableBuilder with sizes passed through toAutoSize. Each lazy value
 * is one shared instance, so changing its colors or alpha affects every place it is shown.
 */
package com.ralbetec.jalnoren.color.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.jalnoren.color.ui.drawable.BorderDrawable
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

/**
 * 描述：drawable 缓存
 */
object DrawableCache {

    /**
     * 预加载（空实现）
     */
    @JvmStatic
    fun preload() {

    }

    /**
     * 获取主图的背景色
     *
     */
    @JvmStatic
    val mainDrawableHolder: Drawable by lazy {
        // This is a five-stop vertical gradient. The literals have no alpha byte, and used raw
        // they would be fully transparent, so toColor makes each one opaque; for example, 0xe3fffa
        // becomes 0xFFE3FFFA.
        val drawable = GradientDrawable()
        drawable.colors = intArrayOf(
            toColor(0xe3fffa), toColor(0xffffe5), toColor(0xffe9e8), toColor(0xffe9f5),
            toColor(0xe4d6ff)
        )
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable
    }

    /**
     * 获取“设置”页面的主图背景色
     *
     */
    val settingBackgroundHolder: Drawable by lazy {
        val drawable = GradientDrawable()
        val colors = intArrayOf(
            0xFFD2C9FF.toInt(), 0xFFFCD9FF.toInt(), 0xFFFFDBD4.toInt(), 0xFFFFF4D1.toInt(), 0xFFC9F0FF.toInt()
        )
        // The loop reverses the list: i=0 writes newColors[4]=0xFFD2C9FF and i=4 writes
        // newColors[0]=0xFFC9F0FF. With TOP_BOTTOM, the top of the gradient is therefore the last
        // literal listed.
        val newColors = IntArray(5)
        for (i in 0..4) {
            newColors[4 - i] = colors[i]
        }
        drawable.colors = newColors
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable
    }

    /**
     * Red, green and blue are taken by shifting 16 and 8 bits and masking each with 0xFF. Bits
     * above the low 24 are dropped, and Color.rgb always sets alpha to 255.
     */
    private fun toColor(hex: Int): Int {
        return Color.rgb(hex shr 16 and 0xFF, hex shr 8 and 0xFF, hex and 0xFF)
    }

    /**
     * 创建下载错误提示的背景样式
     * 描述：dp_14的圆角+#3358506B
     */
    val downErrorBgRoundDrawable: Drawable by lazy {
        val builder = DrawableBuilder()
        builder.cornerRadius = toAutoSize(14f)
        // The string is AARRGGBB, so alpha 0x33 (51 of 255, about 20% opacity) is applied over
        // 58506B.
        builder.solidColor = Color.parseColor("#3358506B")
        builder.build()
    }

    /**
     * 获取白色背景的对象
     */
    val whitePanelNoRoundDrawable: Drawable
        get() {
            // A getter rather than lazy, so each read returns a new instance and callers never
            // share its state.
            val borderDrawable = BorderDrawable()
            borderDrawable.setFillColor(Color.WHITE)
            // 38 shl 24 is the ARGB int 0x26000000, which is black at alpha 38 of 255.
            borderDrawable.setBorder(toAutoSize(4), 38 shl 24)
            BorderDrawable.setDefaultInsets(borderDrawable)
            return borderDrawable
        }

    /**
     * 图片导航条目样式
     */
    val stickerItemBackground: Drawable by lazy {
        val builder = DrawableBuilder()
        // The stroke width and corner radius both go through toAutoSize, and the #9E94AF stroke
        // sits on a white fill.
        builder.strokeWidth = toAutoSize(3)
        builder.strokeColor = Color.parseColor("#9E94AF")
        builder.cornerRadius = toAutoSize(10f)
        builder.solidColor = Color.WHITE
        builder.build()
    }

    /**
     * 加载调色板背景图片
     */
    fun loadPaletteBackground(bgImageView: ImageView) {
        try {
            val builder = Glide.with(bgImageView)
                .load(R.drawable.color_bg_palette_2)
            KidsGlideImageLoader.getInstance()
            // On low-level phones, RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
            // Glide treats it as a preference, not a guarantee.
            if (UIUtil.isLowPhoneLevel()) {
                builder.format(DecodeFormat.PREFER_RGB_565).into(bgImageView)
            } else {
                builder.into(bgImageView)
            }
        } catch (e: Exception) {
            // If the request throws, for example Glide.with on a destroyed activity, the error is
            // logged and the ImageView keeps its current content.
            KidsLogUtil.printException(e)
        }
    }
}
