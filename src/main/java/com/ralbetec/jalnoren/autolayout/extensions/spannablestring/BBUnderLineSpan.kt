/*
 * Draws its text itself and adds a horizontal line under it. The line reaches past both ends of
 * the text by adjustLineWidth and moves down by adjustLineY, with both converted through
 * AutoLayoutUtil.getUnitSize. getSize reports the plain text width, so the line can extend beyond
 * the space reserved for the text.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import autolayout.AutoLayoutUtil
import com.ralbetec.jalnoren.autolayout.extensions.utils.AutoLayoutViewHelp

/**
 * 为ClickableSpan添加下划线
 */
class BBUnderLineSpan(
    @ColorInt var underLineColor: Int,
    var adjustLineWidth: Int = 0,
    var adjustLineY: Int = 0
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The color is set before both draws, so the text is also painted in underLineColor.
        paint.color = underLineColor
        val width = paint.measureText(text, start, end)
        val adjustHor = AutoLayoutUtil.getUnitSize(adjustLineWidth)
        // The line sits below the baseline by half the font's bottom metric; for example, y 100
        // and bottom 8 give 104 plus the adjustment.
        val startY = y + paint.fontMetrics.bottom / 2 + AutoLayoutUtil.getUnitSize(adjustLineY)

        canvas.drawLine(x-adjustHor, startY, x + width + adjustHor, startY, paint) // 绘制下划线

        canvas.drawText(text, start, end, x, y.toFloat(), paint)//绘制文本
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return paint.measureText(text, start, end).toInt()
    }
}
