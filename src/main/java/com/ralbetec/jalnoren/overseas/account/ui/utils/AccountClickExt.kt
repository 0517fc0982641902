/*
 * Wraps a View click listener with guards applied in order. Clicks on disabled views are dropped,
 * then fast repeats are filtered through ClickUtil, then the host click sound is played if
 * requested, and only then onClick runs.
 */
package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.view.View
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * 统一处理帐号流程中的防重复点击。
 */
fun View.setAccountClickListener(
    playSound: Boolean = true,
    preventFastClick: Boolean = true,
    onClick: (View) -> Unit
) {
    setOnClickListener {
        if (!it.isEnabled) {
            return@setOnClickListener
        }
        // Besides answering, isFastDoubleClick records the accepted click time. With
        // preventFastClick false, no time is recorded for this view.
        if (preventFastClick && ClickUtil.isFastDoubleClick(it)) {
            return@setOnClickListener
        }
        if (playSound) {
            AccountCoreRuntime.get().uiHostDelegateProvider.playClickSound()
        }
        onClick(it)
    }
}
