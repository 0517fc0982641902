/*
 * Final startup task that runs FixSpAnrUtil's SharedPreferences ANR workaround in whatever process
 * starts it.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.plugin.base.utils.FixSpAnrUtil
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType

/**
 * 其它初始化
 **/
object OtherInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        //SharedPreference ANR修复任务
        FixSpAnrUtil.fixSpAnr()
    }

}
