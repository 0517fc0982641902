/*
 * Builds styled text for one TextView by appending pieces and attaching spans to the piece
 * appended most recently. append records where the newest piece starts and ends, and the short
 * setSpan and setClickSpan calls cover only that range. Any ClickableSpan or URLSpan switches the
 * TextView to LinkMovementMethod, and build(false) removes it again. Calls are expected in rounds
 * of append followed by spans, ending with build.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

//仅作为方便调用
class BBSpannableStringHelp(private val mTv: TextView) {
    //start
    private var spanStart = 0
    //end
    private var spanEnd = 0
    //SpannableStringBuilder
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): BBSpannableStringHelp {
        // The range covers only the latest piece; for example, appending "ab" then "cde" gives 2
        // to 5.
        spanStart = builder.length
        builder.append(text)
        spanEnd = builder.length
        return this
    }

    @JvmOverloads
    fun build(isEnableClick:Boolean = true): CharSequence {
        mTv.text = builder
        if (!isEnableClick) {
            // The spans stay in the text, but without a movement method taps no longer reach them.
            mTv.movementMethod = null
        }
        return builder
    }

    /**
     * 设置点击事件，下划线
     */
    fun setClickSpan(
        clickFun: ((View) -> Unit)?=null,
        isShowUnderLine: Boolean = false,
        underLineColor: Int=0,
        adjustLineWidth: Int = 0,
        adjustLineY: Int = 0
    ): BBSpannableStringHelp {
        // The span's own underline is turned off; a null clickFun makes the tap do nothing.
        setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                clickFun?.invoke(view)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        })

        if(isShowUnderLine){
            // The visible underline comes from a separate span drawn over the same range.
            setSpan(BBUnderLineSpan(underLineColor, adjustLineWidth, adjustLineY))
        }
        return this
    }

    fun setSpan(what: Any): BBSpannableStringHelp {
        // Before any append the range is 0 to 0; INCLUSIVE_EXCLUSIVE means text inserted at the
        // start joins the span and text inserted at the end does not.
        setSpan(what, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setSpan(what: Any, start: Int, end: Int, flags: Int): BBSpannableStringHelp {
        builder.setSpan(what, start, end, flags)
        //设置点击事件的 需要设置  MovementMethod
        if(what is ClickableSpan || what is URLSpan){
            // A ClickableSpan receives taps only when the TextView has this movement method.
            mTv.movementMethod = LinkMovementMethod.getInstance()
        }
        return this
    }

    //获取当前长度
    fun getLength():Int{
        return builder.length
    }

    //构造
    companion object {
        fun create(tv: TextView): BBSpannableStringHelp {
            return BBSpannableStringHelp(tv)
        }
    }
}
