/*
 * Serves as the confirm callback of the delete popup. When the network is connected, it launches
 * DeleteCreationBlock in the activity's lifecycle scope; otherwise it silently does nothing.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.utils.KidsNetUtil
import kotlinx.coroutines.launch

internal class ConfirmDeleteAction(private val activity: ColorCreationActivity) : Function0<Unit> {
    override fun invoke() {
        if (!KidsNetUtil.isConnected()) return
        activity.lifecycleScope.launch(block = DeleteCreationBlock(activity))
        return Unit
    }
}
