/*
 * Persistence startup task: places graft MMKV storage under files/avatars and initializes
 * PersistConfig outside the main process. It also sets up KidsSpUtil and fills Once with a
 * persisted map, a key list and the last update time.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import android.content.pm.PackageManager
import com.jalnoren.plugin.base.utils.once.Once
import com.jalnoren.plugin.base.utils.once.PersistedMap
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.graft.BBGraftInitHelper
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType
import com.ralbetec.jalnoren.persist.core.PersistConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 持久化初始化
 **/
object PersistInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        //1.移花初始化MMKV文件路径
        if (processType == ProcessType.GRAFT) {
            val mmkvRootPath = "${BBHelper.getAppContext().filesDir.absolutePath}/avatars"
            BBGraftInitHelper.setMMKVRootPath(mmkvRootPath)
        }
        //2.非主进程初始化一次性持久化操作
        if (processType != ProcessType.MAIN) {
            //一次性持久化操作初始化
            PersistConfig.init()
        }
        //3.SpUtil初始化
        KidsSpUtil.init(isDebug)
        //4.一次性初始化
        Once.persisted = PersistedMap()
        // keys is created only when null, so an existing list is kept, while persisted is replaced
        // on every run.
        if (Once.keys == null) {
            Once.keys = CopyOnWriteArrayList()
        }
        //5.升级时间
        val packageManager = app.packageManager
        Once.sinceTime = try {
            packageManager.getPackageInfo(
                app.packageName, 0
            ).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the method returns and Once.sinceTime keeps its earlier
            // value.
            return
        }
    }

}
