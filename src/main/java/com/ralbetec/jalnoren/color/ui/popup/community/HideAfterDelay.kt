/*
 * Suspends for five seconds and then fades the popup out; cancelling the calling coroutine during
 * the wait skips the hide.
 */
package com.ralbetec.jalnoren.color.ui.popup.community

import kotlinx.coroutines.delay

suspend fun FollowUserTipsPopup.hideAfterDelay() {
    delay(5000L)
    animateHide()
}
