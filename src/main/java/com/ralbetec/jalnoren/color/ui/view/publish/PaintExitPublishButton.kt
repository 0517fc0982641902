/*
 * A centred text button whose label and opacity are driven entirely by the state property. The
 * setter updates both, and init assigns Normal so the label is already set when the button is
 * created.
 */
package com.ralbetec.jalnoren.color.ui.view.publish

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jalnoren.plugin.color.R

/**
 * 退出作画时的“发布”按钮：Normal 可发布，PendingPublishing/Publishing 发布中（忽略点击），Complete 已发布
 */
class PaintExitPublishButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class State { Normal, PendingPublishing, Publishing, Complete }

    var state: State = State.Normal
        set(value) {
            field = value
            setText(
                when (value) {
                    State.Normal -> R.string.color_publish
                    State.PendingPublishing, State.Publishing -> R.string.color_publishing
                    State.Complete -> R.string.color_published
                }
            )
            // isInterrupt reads the field just assigned, so the two publishing states dim the
            // button to 0.6, while Normal and Complete stay opaque.
            alpha = if (isInterrupt) 0.6f else 1f
        }

    /** 发布中，点击无效 */
    val isInterrupt: Boolean
        get() = state == State.PendingPublishing || state == State.Publishing

    init {
        gravity = Gravity.CENTER
        state = State.Normal
    }
}
