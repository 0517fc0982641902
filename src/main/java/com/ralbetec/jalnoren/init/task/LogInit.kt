/*
 * Logging startup task that acts only when isDebug is true: it enables KidsLog, may plant a Timber
 * debug tree, and initializes BBLogger.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.TimberDebugTree
import com.ralbetec.android.log.BBLogger
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType
import timber.log.Timber

/**
 * 日志打印
 **/
object LogInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        if (isDebug) {
            // 打印日志
            KidsLog.isEnable = true
            // 如果有其它树不再-Dev加载
            if (Timber.forest().isEmpty()) {
                // Skipped if any tree is already planted, so an existing tree is kept and a rerun
                // adds no second debug tree.
                Timber.plant(TimberDebugTree())
            }
            //for base module
            BBLogger.getInstance(app, true).init(
                1,
                true,
                ""
            )
        }
    }

}
