package com.ralbetec.jalnoren.color.ui.activity.main

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the new-user message popup for the given string.
 */
internal class ColorMainActivityShowNewUserPopup(private val activity: ColorMainActivity, private val str: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.newUserShowMessagePopup(str)
    }
}
