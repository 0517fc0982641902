/*
 * Holds one shared plugin handle, typed to IRest, for the path "/Plugin_Rest/Rest".
 */
package com.jalnoren.world.business.base.module.rest

import com.jalnoren.world.business.base.module.plugin.BasePao

class RestPao(path: String) :
    BasePao<IRest?>(path) {

    companion object {
        @JvmField
        val instance = RestPao("/Plugin_Rest/Rest")
    }
}
