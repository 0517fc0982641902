package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.base.utils.KidsAppUtilActivityCallbacks
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType

/**
 * Activity生命周期
 **/
object ActivityLifecycleTask : Init {

    /**
     * Each call registers a new KidsAppUtilActivityCallbacks with the application. lastBackgroundTime starts
     * at the time of registration.
     */
    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        //添加全局activity回调监听
        KidsAppUtil.lastBackgroundTime = System.currentTimeMillis()
        app.registerActivityLifecycleCallbacks(KidsAppUtilActivityCallbacks())
    }

}
