package com.jalnoren.world.business.base.module.ad

import com.jalnoren.world.business.base.module.ad.interfaces.IAdUmp
import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * Entry to the consent (UMP) plugin; with no plugin loaded its value is null.
 */
class AdUmpPao(path: String) : BasePao<IAdUmp>(path) {
    companion object {
        @JvmField
        val instance = AdUmpPao("/Plugin_Ad_Ump/Ump")
    }
}
