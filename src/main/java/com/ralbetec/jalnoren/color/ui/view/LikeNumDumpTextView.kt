/*
 * Animates a text change one character at a time: each character of the new string gets its own
 * ValueAnimator rolling from the old character at that position, and all of them run together in
 * one AnimatorSet. Every animator writes its current character into one shared array through
 * CharUpdateListener and onHostCall, which rebuild the shown text from that array on each frame.
 * CharChangeEvaluator chooses which digit is shown at each fraction.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlin.random.Random
import unnamed.CharUpdateListener
import unnamed.HostCall
import unnamed.HostLambda

class LikeNumDumpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoTextView(context, attrs), HostCall {

    companion object {
        private const val INITIAL_FLAG = 0
    }

    fun startTextChanged(text: String) {
        // Empty input leaves the current text untouched and starts no animation.
        if (text.isNullOrEmpty()) return
        val beforeChars = this.text.toString().toCharArray()
        val animatorList = arrayListOf<Animator>()
        val afterChars = CharArray(text.length)
        text.forEachIndexed { index, afterChar ->
            val beforeChar = if (index in beforeChars.indices) beforeChars[index] else '0'
            val animator = ValueAnimator.ofObject(CharChangeEvaluator(), beforeChar, afterChar).apply {
                // Each character runs for 300 to 329 ms, so the digits settle at slightly
                // different moments.
                duration = Random.nextLong(300, 330)
                addUpdateListener(CharUpdateListener(afterChars, index, this@LikeNumDumpTextView))
            }
            animatorList += animator
        }

        AnimatorSet().apply {
            playTogether(animatorList)
            start()
        }
    }

    /** CharUpdateListener (kept: the new text's chars and this digit's index): the rolling digit shows in the text. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        val kept = HostLambda.current()
        val chars = kept.arg(0) as CharArray
        // Only this animator's slot changes; the other slots keep whatever their own animators
        // last wrote.
        chars[kept.arg(1) as Int] = (args[0] as ValueAnimator).animatedValue as Char
        text = String(chars)
        return null
    }

    class CharChangeEvaluator : TypeEvaluator<Char> {
        override fun evaluate(fraction: Float, startValue: Char, endValue: Char): Char {
            if (Character.isDigit(startValue) && Character.isDigit(endValue)) {
                val charDiff = startValue - '0'
                var delta = endValue.code - 38 - charDiff
                if (delta < 0) {
                    delta += 10
                }
                // The sum is reduced modulo 10, so the output stays a single digit however far
                // delta carries the roll.
                return '0' + ((charDiff + delta * fraction).toInt() % 10)
            } else {
                // A non-digit on either side skips the roll and shows the end character for the
                // whole animation.
                return endValue
            }
        }
    }
}
