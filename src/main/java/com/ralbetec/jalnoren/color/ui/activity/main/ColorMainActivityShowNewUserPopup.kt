package com.ralbetec.jalnoren.color.ui.activity.main

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the new-user message popup for the given creation id.
 */
internal class ColorMainActivityShowNewUserPopup(private val activity: ColorMainActivity, private val creationId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.newUserShowMessagePopup(creationId)
    }
}
