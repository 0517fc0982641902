/*
 * A centred text button whose label and opacity follow a publish state set with changeState;
 * getState reads that state back.
 */
package com.ralbetec.jalnoren.color.ui.view.publish

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jalnoren.plugin.color.R

/**
 * 批量发布按钮：Light 有选中作品可发布，Gray 未选中（置灰），Publishing 发布中，Published 已发布，None 初始
 */
class BatchPublishButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class State { None, Light, Gray, Publishing, Published }

    private var currentState: State = State.None

    init {
        gravity = Gravity.CENTER
        changeState(State.None)
    }

    fun getState(): State = currentState

    fun changeState(state: State) {
        currentState = state
        // Every state other than Publishing and Published shows the plain publish label.
        setText(
            when (state) {
                State.Publishing -> R.string.color_publishing
                State.Published -> R.string.color_published
                else -> R.string.color_publish
            }
        )
        // Only Light and Published are fully opaque; None, Gray and Publishing are at half
        // opacity, so the starting None state looks disabled.
        alpha = if (state == State.Light || state == State.Published) 1f else 0.5f
    }
}
