/*
 * After a half-second delay, shows a test popup chosen by type: 5 shows the message popup with a
 * random count from 1 to 999999, and 12 to 14 show the new-fans popup.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.ralbetec.jalnoren.color.ui.popup.message.NewFansMsgPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

internal class ColorMainActivityShowTestPopup(private val type: Int?, private val activity: ColorMainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(500)
        when {
            type == 5 -> {
                Random.nextInt(1, 1000000).let {
                    activity.showMessagePopup(it)
                }
            }

            // A null type reaches this check and throws, since 5 is the only earlier case.
            12 <= type!! && type < 15 -> {
                NewFansMsgPopup.testShow(activity, type)
            }
        }
    }
}
