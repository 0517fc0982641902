/*
 * Reports new messages; hasNewMessage needs hasNew equal to 1 and a positive newMsgCount.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

@Keep
data class MessageNewResp(
    val hasNew: Int,
    val newMsgCount: Int
) {

    val hasNewMessage: Boolean
        get() = hasNew == 1 && newMsgCount > 0
}
