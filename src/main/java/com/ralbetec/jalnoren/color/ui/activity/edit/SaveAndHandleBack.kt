/*
 * Hands off to paintHelper only after saveRecord returns true.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

internal suspend fun ColorEditActivity.saveAndHandleBack() {
    if (binding.glSurfaceView.saveRecord(openParam)) {
        paintHelper.handleBack()
    }
}
