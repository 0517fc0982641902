package com.jalnoren.world.business.base.module.analysis

import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * @FileName:CrashPao
 */

class CrashPao(razor: String) : BasePao<ICrash>(razor) {
    /** The plugin, as the game bridge (BuglyRouteTable) reads it: CrashPao.INSTANCE.crash.getValue(). */
    @JvmField
    val crash = lazyValue

    companion object {
        val instance = CrashPao("/Plugin_Crash/Crash")
        @JvmField
        val INSTANCE = instance
    }
}
