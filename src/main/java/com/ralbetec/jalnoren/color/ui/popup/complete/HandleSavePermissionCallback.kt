/*
 * On a granted permission it calls the popup's saveAlbum. On a denial it shows a short toast with
 * the save-permission tip string.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.android.util.PermissionUtils

class HandleSavePermissionCallback(private val popup: DrawCompletePopup) :
    PermissionUtils.SimpleCallback {
    override fun onGranted() {
        popup.saveAlbum()
    }

    override fun onDenied() {
        KidsToastUtil.showToastRes(R.string.theme_save_permission_tip, Toast.LENGTH_SHORT)
    }
}
