/*
 * Handles the popup's download item: it drops clicks that come too fast for interval, then plays a
 * click sound, reports DOWNLOAD to the popup and dismisses it.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.view.View
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

class MyPaintMenuAttachPopupDownloadClickListener(
    private val interval: Long,
    private val popup: MyPaintMenuAttachPopup
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, interval)) {
            return
        }
        SoundManager.getInstance().playClick()
        popup.onMenuItemClick(MyPaintMenuAttachPopup.MenuItemType.DOWNLOAD)
        popup.dismiss()
    }
}
