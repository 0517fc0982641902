/*
 * Wraps the activity's handleShare call as a no-argument function object.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

private class HandleShareAction(private val receiver: ColorCreationActivity) : () -> Unit {

    override fun invoke() {
        receiver.handleShare()
    }

}
