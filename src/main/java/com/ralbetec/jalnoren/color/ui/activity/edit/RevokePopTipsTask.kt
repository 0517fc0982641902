/*
 * Shows the revoke pop tip only once. The stored flag is set before the tip is shown, so any later
 * run returns early.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import androidx.viewbinding.ViewBinding
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor

class RevokePopTipsTask(private val activity: BasePaintEditActivity<ViewBinding>) {

    suspend fun run() {
        if (SpKeyColor.isGuidePaintRevokeShowed()) {
            return
        }
        SpKeyColor.setGuidePaintRevokeShowed(true)
        activity.paintGuideHelper.handleShowRevokePopTips(activity.tvMsgBubble)
    }

}
