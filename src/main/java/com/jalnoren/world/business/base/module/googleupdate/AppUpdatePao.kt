/*
 * Holds one shared BasePao instance for IAppUpdate, built with the update plugin path.
 */
package com.jalnoren.world.business.base.module.googleupdate

import com.jalnoren.world.business.base.module.plugin.BasePao

class AppUpdatePao(path: String) : BasePao<IAppUpdate>(path) {

    companion object {
        @JvmField
        val instance = AppUpdatePao("/Plugin_GoogleUpdate/GoogleUpdate")
    }

}
