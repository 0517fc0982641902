/*
 * Contract that each startup task implements, called by InitTask.start.
 */
package com.ralbetec.jalnoren.init

import android.app.Application

interface Init {
    fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    )
}
