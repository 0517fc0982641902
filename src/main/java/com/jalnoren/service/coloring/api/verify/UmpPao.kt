package com.jalnoren.service.coloring.api.verify

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.plugins.interfaces.IUmp

/**
 * The consent (UMP) module of the colouring part, served at /Color_Ad_Ump/Ump (the host's IUmp
 * form); null when no route gives one, and the settings page then hides its privacy row.
 */
object UmpPao {
    val iUmp: IUmp?
        get() = ARouteModuleManager.getInstance().getProvider("/Color_Ad_Ump/Ump") as? IUmp
}
