/*
 * Sends one app-startup analytics event. It carries device RAM, storage size, the offline
 * mini-program count passed in and the network type. The storage figure is cached in
 * KidsSDCardUtil and is read through StatFs only when the cache holds zero or less.
 */
package com.jalnoren.plugin.base.analytics.point.startup

import android.os.StatFs
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.KidsFileUtil
import com.jalnoren.world.component.util.base.KidsSDCardUtil
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.ralbetec.android.base.BBModuleManager

/**
 * ================================================
 * 启动相关的统计
 * ================================================
 */
object SharjahStartUpPoint {

    /**
     * 启动统计
     *
     * @param miniGameCount 离线小程序数量
     */
    fun trackStartUp(miniGameCount: Int) {
        SharjahPoint("应用启动").apply {
            //内存
            val totalMemory = UIUtil.getTotalMemory(BBModuleManager.getContext())
            val gb = totalMemory / (1024 * 1024 * 1024)
            putParam("${gb}G", "RAM")

            //存储空间
            var romAvailable = KidsSDCardUtil.cachedTotalSize
            try {
                if (romAvailable <= 0) {
                    val stat = StatFs(KidsFileUtil.getExternalCacheDir())
                    val blockSize = stat.blockSizeLong
                    val totalBlocks = stat.blockCountLong
                    // Block size times block count gives the total capacity of the volume holding
                    // the external cache directory, not its free space.
                    romAvailable = blockSize * totalBlocks
                    KidsSDCardUtil.cachedTotalSize = romAvailable
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure reports 0G instead of dropping the event.
                romAvailable = 0
            }
            // Long division truncates, so 60,000,000,000 bytes divided by 1,073,741,824 gives 55G.
            val gb2 = romAvailable / (1024 * 1024 * 1024)
            putParam("${gb2}G", "ROM")

            //小游戏数量
            putParam(miniGameCount, "OfflineMiniProgramCount")
            //网络类型
            putParam(if (KidsNetUtil.isConnected(true)) KidsNetUtil.getNetTypeName() else "无网络", "NetworkType")
            reportAsync()
        }
    }
}
