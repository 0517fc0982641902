/*
 * Binds the IAdGoogle plugin to one shared instance at a fixed route path. It adds no helper
 * functions.
 */
package com.jalnoren.world.business.base.module.ad

import com.jalnoren.world.business.base.module.ad.interfaces.IAdGoogle
import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * @FileName:AdGooglePao
 */

class AdGooglePao(razor: String) : BasePao<IAdGoogle>(razor) {
    companion object {
        val instance = AdGooglePao("/Plugin_Ad_Google/Google")

    }

}
