/*
 * A centred text button whose state can be changed only through changeState, which sets the label
 * and the opacity together; isInterrupt reports the two publishing states.
 */
package com.ralbetec.jalnoren.color.ui.view.publish

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jalnoren.plugin.color.R

/**
 * 完成页的“发布”按钮：None 可发布，PendingPublishing/Publishing 发布中（忽略点击），Published 已发布
 */
class ThemePublishButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class State { None, PendingPublishing, Publishing, Published }

    var state: State = State.None
        private set

    /** 发布中，点击无效 */
    val isInterrupt: Boolean
        get() = state == State.PendingPublishing || state == State.Publishing

    init {
        gravity = Gravity.CENTER
        changeState(State.None)
    }

    fun changeState(state: State) {
        // The state is stored before the alpha is computed because isInterrupt reads it; the two
        // publishing states give 0.6, and None and Published give 1.
        this.state = state
        setText(
            when (state) {
                State.None -> R.string.color_publish
                State.PendingPublishing, State.Publishing -> R.string.color_publishing
                State.Published -> R.string.color_published
            }
        )
        alpha = if (isInterrupt) 0.6f else 1f
    }
}
