/*
 * A single-line text view that scrolls overflowing text as a marquee that repeats without end, and
 * that always reports itself focused so the scrolling runs without real focus.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoTextView

class BBMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoTextView(context, attrs) {

    init {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        setSingleLine(true)
        marqueeRepeatLimit = -1
    }

    //返回true 获取焦点
    override fun isFocused(): Boolean {
        return true
    }
}
