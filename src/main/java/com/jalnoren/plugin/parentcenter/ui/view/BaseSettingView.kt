/*
 * Abstract base for setting panels: the subclass's layout id is inflated into this frame during
 * construction, then padding of 36, 24, 36 and 0 units, scaled by AutoLayout, is applied.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

abstract class BaseSettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AutoFrameLayout(context, attributeSet, defStyle) {

    abstract fun getLayoutId(): Int

    init {
        // Runs in the base init, before subclass fields are set, so getLayoutId must not rely on
        // them.
        View.inflate(context, this.getLayoutId(), this)
        setPadding(
            (36f * AutoLayout.getScale(null)).toInt(),
            (24f * AutoLayout.getScale(null)).toInt(),
            (36f * AutoLayout.getScale(null)).toInt(),
            0
        )
    }
}
