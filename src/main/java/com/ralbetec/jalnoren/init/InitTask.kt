/*
 * Collects startup tasks in order and runs each one with the application and a process type fixed
 * when the InitTask is built.
 */
package com.ralbetec.jalnoren.init

import android.app.Application
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.graft.BBGraftManager

/**
 * 初始化任务
 **/
class InitTask(val app: Application) {

    private val tasks = ArrayList<Init>()

    /**
     * First match wins: a process that passes the main check is MAIN even if the game or graft
     * check would also pass.
     */
    private val processType: ProcessType =
        when {
            BBHelper.isAppMaiProcess() -> ProcessType.MAIN
            KidsProcessUtil.isGameProcess() -> {
                ProcessType.GAME
            }
            BBGraftManager.isAvailableProcess() -> ProcessType.GRAFT
            else -> ProcessType.OTHER
        }


    fun add(task: Init): InitTask {
        tasks.add(task)
        return this
    }

    fun start() {
        tasks.forEach {
            try {
                KidsLogTag.AppState.d("【App初始化】" + it.javaClass.simpleName)
                // Every task gets isDebug false; if a task throws, the exception is printed and
                // the next task still runs.
                it.init(app, processType, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
