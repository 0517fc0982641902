/*
 * Serves the binder side of IActivityHolderController: each incoming closeHolder call is handed to
 * the init handler, which removes the holder view.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import com.jalnoren.color.base.activity.owner.ActivityCreateInitHandler
import com.jalnoren.plugin.color.IActivityHolderController

class ActivityHolderControllerImpl(
    val initHandler: ActivityCreateInitHandler
) : IActivityHolderController.Stub() {
    override fun closeHolder() {
        this.initHandler.removeHolderView()
    }

}
