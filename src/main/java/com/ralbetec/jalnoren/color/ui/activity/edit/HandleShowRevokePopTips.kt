/*
 * Shows the revoke bubble tip at most once, from the activity's lifecycle scope.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import androidx.lifecycle.lifecycleScope
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import kotlinx.coroutines.launch

internal fun ColorEditActivity.handleShowRevokePopTips() {
    lifecycleScope.launch {
        if (!SpKeyColor.isGuidePaintRevokeShowed) {
            // The flag is written before the tip shows, so later calls skip it.
            SpKeyColor.isGuidePaintRevokeShowed = true
            guideHelper.handleShowRevokePopTips(binding.tvMsgBubble)

        }
    }
}
