/*
 * Serves as the base frame for settings rows: during construction it inflates the subclass's
 * layout into itself and applies scaled padding, which subclasses may override.
 */
package com.jalnoren.plugin.worldparentcenter.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.taldavex.magina.autolayout.AutoLayoutScale
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * Describe: 设置属性自定义View，用于设置列表
 */
abstract class BaseSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {

    /**
     * This runs inside the base constructor, so layoutId and the padding overrides are called
     * before any subclass property is initialized and must not depend on one.
     */
    init {
        initView()
    }

    protected abstract fun layoutId(): Int

    protected fun initView() {
        inflate(context, layoutId(), this)
        setPadding(
            autoPaddingLeft(),
            autoPaddingTop(),
            autoPaddingRight(),
            autoPaddingBottom(),
        )
    }

    protected open fun autoPaddingTop(): Int {
        // The value is scaled by AutoLayoutScale and truncated; with a scale of 1.5, top is 36,
        // left and right are 54, and bottom stays 0.
        return (24 * AutoLayoutScale.getScale()).toInt()
    }

    protected open fun autoPaddingLeft(): Int {
        return (36 * AutoLayoutScale.getScale()).toInt()
    }

    protected open fun autoPaddingBottom(): Int {
        return 0
    }

    protected open fun autoPaddingRight(): Int {
        return (36 * AutoLayoutScale.getScale()).toInt()
    }

}
