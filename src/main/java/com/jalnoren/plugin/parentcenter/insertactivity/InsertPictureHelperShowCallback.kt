/*
 * Keeps InsertPictureHelper.shown true while an InsertPicturePopup is on screen, setting it on
 * show and clearing it on dismiss.
 */
package com.jalnoren.plugin.parentcenter.insertactivity

import com.jalnoren.world.component.util.popup.core.PopupCallBack

class InsertPictureHelperShowCallback : PopupCallBack<InsertPicturePopup> {

    override fun onDismiss(popup: InsertPicturePopup) {
        InsertPictureHelper.shown = false
    }

    override fun onShow(popup: InsertPicturePopup) {
        InsertPictureHelper.shown = true
    }

}
