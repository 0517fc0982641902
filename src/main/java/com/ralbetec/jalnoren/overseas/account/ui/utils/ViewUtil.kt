/*
 * Equalizes the widths of two views and sets text alignment from the device locale.
 * adapterViewWidthBoth decides whether widths can be computed now or only after layout.
 * matchWidths works out the width each view needs and writes the larger one into both layout
 * params as an exact pixel value.
 */
package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import java.util.Locale
import kotlin.math.max

/**
 * 视图相关工具类，提供宽度适配等通用方法。
 */
object ViewUtil {

    /**
     * 将两个视图的宽度设置为相同值（取较大者）。
     *
     * 会测量 TextView 的文字宽度以获取实际内容宽度。
     *
     * @param view1 第一个视图。
     * @param view2 第二个视图。
     */
    @JvmStatic
    fun matchWidths(view1: View, view2: View) {
        val buttonWidth1: Int
        val buttonWidth2: Int

        // A TextView's width is its measured text width, truncated to an int, plus start and end
        // padding, raised to its minimum width. For example, text of 120.7 px with 16 px padding
        // on each side gives 152. With a minimum of 100, 152 is used.
        if (view1 is TextView) {
            val paint: Paint = view1.getPaint()
            val text = view1.getText().toString()
            val textWidth = paint.measureText(text).toInt()
            val totalWidth = textWidth + view1.getPaddingStart()
                .toInt() + view1.getPaddingEnd().toInt()
            buttonWidth1 = max(totalWidth.toDouble(), view1.getMinimumWidth().toDouble()).toInt()
        } else {
            // A non-text view uses its current width, which is 0 before layout, so its minimum
            // width wins until then.
            buttonWidth1 = max(
                view1.getWidth().toDouble(),
                view1.getMinimumWidth().toDouble()
            ).toInt()
        }

        if (view2 is TextView) {
            val paint: Paint = view2.getPaint()
            val text = view2.getText().toString()
            val textWidth = paint.measureText(text).toInt()
            val totalWidth = textWidth + view2.getPaddingStart()
                .toInt() + view2.getPaddingEnd().toInt()
            buttonWidth2 = max(totalWidth.toDouble(), view2.getMinimumWidth().toDouble()).toInt()
        } else {
            buttonWidth2 = max(
                view2.getWidth().toDouble(),
                view2.getMinimumWidth().toDouble()
            ).toInt()
        }


        val tempButtonWidth = max(buttonWidth1.toDouble(), buttonWidth2.toDouble()).toInt()

        // Both views must already have layout params. The fixed pixel width replaces any match or
        // wrap setting.
        var layoutParams = view1.getLayoutParams()
        layoutParams.width = tempButtonWidth
        view1.setLayoutParams(layoutParams)


        layoutParams = view2.getLayoutParams()
        layoutParams.width = tempButtonWidth
        view2.setLayoutParams(layoutParams)
    }

    /**
     * 使两个视图宽度保持一致（取较大者的宽度）。
     *
     * 两者都是 TextView 时立即按文字宽度计算，否则等视图布局完成后再计算。
     *
     * @param v1 第一个视图。
     * @param v2 第二个视图。
     */
    fun adapterViewWidthBoth(v1: View, v2: View) {
        // Two TextViews can be sized at once from their text. Otherwise the call is posted to v1's
        // message queue, because a plain view's getWidth stays 0 until it has been laid out.
        if (v1 is TextView && v2 is TextView) {
            matchWidths(v1, v2)
        } else {
            v1.post { matchWidths(v1, v2) }
        }
    }

    /**
     * Sets text alignment from the primary locale. Chinese text is centered in LTR, Arabic is
     * start-aligned in RTL, and every other language is start-aligned in LTR.
     * TEXT_ALIGNMENT_GRAVITY is set first so that the gravity set below decides alignment.
     */
    fun applyChineseCenterOtherwiseStartAlignment(textView: TextView) {
        textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)

        val primaryLocale: Locale =
            textView.getResources().getConfiguration().getLocales()[0]
        val language = primaryLocale.getLanguage()

        // Only the language code is compared, so any Chinese region or script variant is centered.
        if (language == Locale.CHINESE.getLanguage()) {
            // --- 中文：居中 ---
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE)
            textView.setGravity(Gravity.CENTER)
        } else if (language == Locale("ar").getLanguage()) {
            // --- 阿拉伯语：RTL 布局与文字方向，对齐 Start ---
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            textView.setTextDirection(View.TEXT_DIRECTION_RTL)
            // START resolves against the layout direction, so under RTL the text sits at the right
            // edge.
            textView.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        } else {
            // --- 其他语言：LTR 布局与文字方向，对齐 Start ---
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
            textView.setTextDirection(View.TEXT_DIRECTION_LTR)
            textView.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        }
    }
}
