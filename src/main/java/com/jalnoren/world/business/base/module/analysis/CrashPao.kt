package com.jalnoren.world.business.base.module.analysis

import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * @FileName:CrashPao
 */

class CrashPao(razor: String) : BasePao<ICrash>(razor) {
    companion object {
        val instance = CrashPao("/Plugin_Crash/Crash")
    }
}
