/*
 * Collects a snapshot of app and device information: version, package, channel, memory, CPU
 * details, start times, product id and last pack time. Each property's default is evaluated when
 * an instance is built, so a no-argument construction reads every helper at that moment.
 * @JvmOverloads produces Java constructors that take leading arguments and default the rest. The
 * start time, product id and last pack time come from GameRouteHelper's router, so that router
 * must be reachable at construction.
 */
package com.jalnoren.plugin.gameroute.bean

import androidx.annotation.Keep
import com.jalnoren.plugin.gameroute.GameRouteHelper
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.util.AppInfoUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.utils.DeviceUtil

@Keep
class AppConfigBean @JvmOverloads constructor(
        /**
         * 版本号
         */
        val versionCode: Int = BBHelper.getVersionCode(),
        /**
         * 版本名称
         */
        val versionName: String = BBHelper.getVersionName(),
        /**
         * 包名
         */
        val packageName: String = BBHelper.getPackageName(),
        /**
         * 渠道号，取不到时使用默认渠道
         */
        val channel: String = LiteBusiness.instance?.getChannel() ?: "A005",
        /**
         * ram
         */
        val ram: Int = DeviceUtil.getRam(),
        /**
         * CpuMaxFreqKHz
         */
        val cpuMaxFreqKHz: Float = DeviceUtil
                .getCpuMaxFreqKHz(),
        /**
         * AppFirstStartTime
         */
        val appFirstStartTime: Long = AppInfoUtil.getFirstStartTime(),
        /**
         * 启动时间
         */
        val appStartTime: Long = GameRouteHelper.getGameRouter().getAppStartTime(),
        /**
         * 是否Debug模式
         */
        val isDebug: Boolean = BBHelper.isDebug(),
        /**
         * 是否Debug应用
         */
        val isDebugApp: Boolean = BBHelper.isDebug(),
        /**
         * 处理器数量
         */
        val availableProcessors: Int = DeviceUtil.availableProcessors(),
        /**
         * CPU架构
         */
        val cpuArchitecture: Array<String> = DeviceUtil
                .getDeviceCpuArchitecture(),
        /**
         * Cpu架构，最佳支持类型
         */
        val abi: String = DeviceUtil
                .getCpuArch(arrayOf("armeabi-v7a", "arm64-v8a")),
        /**
         * CPU核心数量
         */
        val cpuCoreNumber: Int = DeviceUtil.getNumberOfCPUCores(),
        val productId: String = GameRouteHelper.getGameRouter().getProductID(),
        val lastPackTime: Long = GameRouteHelper.getGameRouter().getLastPackTime(),
) {

}
