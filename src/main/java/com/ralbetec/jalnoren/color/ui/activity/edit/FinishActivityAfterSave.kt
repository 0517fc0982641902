/*
 * Ends the edit activity after a save by calling finish.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

internal suspend fun ColorStickerEditActivity.finishAfterSave() {
    finish()
}
