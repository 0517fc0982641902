/*
 * Frame layout that inflates a title text view and a separate line view from its binding and lets
 * callers style them as text with an underline. setText fills and styles the title. setUnderLine
 * paints the line with a solid rounded shape, then sizes and offsets it through
 * LayoutScreenUtil.try_. The two calls are independent, and getLineView and getTitleTv expose the
 * inner views for further changes.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.databinding.AutolayoutBbViewUnderLineBinding
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.utils.view.BBViewUtil
import com.taldavex.magina.autolayout.util.LayoutScreenUtil
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class BBUnderLineTv @JvmOverloads constructor(
    mContext: Context,
    mAttrs: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    private val binding: AutolayoutBbViewUnderLineBinding = AutolayoutBbViewUnderLineBinding.inflate(
        LayoutInflater.from(mContext), this, true
    ).apply {
        // Clipping is turned off so the line view can draw outside the padding or child bounds
        // when it is given negative margins.
        this@BBUnderLineTv.clipToPadding = false
        this@BBUnderLineTv.clipChildren = false
    }

    /**
     * 获取下划线的View
     */
    fun getLineView(): View = binding.lineView

    /**
     * 获取文本的View
     */
    fun getTitleTv(): AutoTextView = binding.titleTv

    /**
     * 设置文本
     */
    fun setText(
        title: String, // 文本
        textColor: Int? = null, // 文本颜色
        texColorArgb: String? = null, // 文本颜色，颜色优先级为 textColor > texColorArgb
        textSize: Float, // 文本大小
        style: Int?, // 文本样式如：Typeface.BOLD
    ) {
        binding.titleTv.text = title

        // 设置文字颜色
        if (null == textColor) {
            texColorArgb?.let {
                binding.titleTv.setTextColor(Color.parseColor(it))
            }
        } else {
            binding.titleTv.setTextColor(BBViewUtil.getColor(textColor))
        }

        // 设置文本大小
        binding.titleTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            LayoutScreenUtil.for_(binding.titleTv, textSize, null)
        )

        // 设置文本布局
        style?.let {
            binding.titleTv.typeface = Typeface.defaultFromStyle(it)
        }
    }

    /**
     * 设置下划线
     */
    fun setUnderLine(
        underLineColor: Int, // 下划线颜色
        underLineHeight: Float, // 下划线高度
        adjustLineWidth: Float, // 文本左右填充以及下划线向左偏移量
        adjustLineY: Float, // 下划线向上偏移量
        radius: Float, // 下划线的圆角
    ) {
        ShapeBuilder.create().solid(underLineColor).radius(radius).build(binding.lineView)

        val margin = RectF()
        // A positive adjustLineWidth goes to the title view as equal left and right values. A zero
        // or negative value instead goes, negated, into the line's left and right margins, e.g.
        // -10 gives 10 on each side. adjustLineY always becomes the negated bottom margin, e.g. 4
        // gives -4.
        if (adjustLineWidth > 0F) {
            LayoutScreenUtil.try_(
                binding.titleTv, 0F, null, RectF(
                    adjustLineWidth, 0F, adjustLineWidth, 0F
                ), 8
            )
            margin.set(0F, 0F, 0F, -adjustLineY)
        } else {
            margin.set(-adjustLineWidth, 0F, -adjustLineWidth, -adjustLineY)
        }

        LayoutScreenUtil.try_(binding.lineView, underLineHeight, margin, null, 16)
    }
}
