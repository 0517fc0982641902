/*
 * Wraps a click block so that repeats within the interval are dropped first, and only an accepted
 * tap plays the click sound and runs the block.
 */
package com.ralbetec.jalnoren.color.util

import android.view.View
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

/**
 * 带点击音效的点击监听；interval 毫秒内的重复点击被忽略
 */
fun View.soundClickListener(interval: Long = 800L, block: (View) -> Unit) {
    setOnClickListener { view ->
        if (ClickUtils.isFastClick(view, interval)) return@setOnClickListener
        SoundManager.getInstance().playClick()
        block(view)
    }
}
