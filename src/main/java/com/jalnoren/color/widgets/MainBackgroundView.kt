package com.jalnoren.color.widgets

import android.content.Context
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * The colouring pages' background: the home look ([BackgroundType.Main]) or the sticker look
 * ([BackgroundType.Sticker]); callers set it as `type = …` or `setType(…)`.
 */
class MainBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {

    enum class BackgroundType(val color: Int) {
        Main(0xFFFFE9F5.toInt()),
        Sticker(0xFFE3FFFA.toInt())
    }

    var type: BackgroundType = BackgroundType.Main
        @JvmName("setBackgroundType")
        set(value) {
            field = value
            setBackgroundColor(value.color)
        }

    init {
        setBackgroundColor(type.color)
    }

    fun setType(type: BackgroundType) {
        this.type = type
    }
}
