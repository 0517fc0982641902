/*
 * Builds a fixed table from config key strings to the bean classes those configs map onto, and
 * exposes it through MultiProcessConfigProvider.getConfigMap. The constructor fills it once with
 * nine entries, and no code here writes to it afterwards.
 */
package com.jalnoren.world.business.base.module.globalconfig;

import com.jalnoren.world.business.base.module.globalconfig.bean.CrashConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.ExceptionConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.MatrixOpenHalfSheetGoogleMarketConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasBannerAdConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasCommonConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasParentCheckConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.RewardAdLimitConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.RustorePayConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.WorldVipConfig;

import java.util.HashMap;
import java.util.Map;

public class ModuleMultiProcessConfigProvider_1415838767 implements MultiProcessConfigProvider {

    /**
     * Raw HashMap; the constructor puts only String keys and Class values in it, which matches the
     * Map<String, Class<?>> type that getConfigMap returns it as.
     */
    public final HashMap configClasses = new HashMap<>();

    public ModuleMultiProcessConfigProvider_1415838767() {
        configClasses.put("exceptionConfig", ExceptionConfig.class);
        // Keys need not follow class names: CrashConfig is registered under "matrix_Crash_State",
        // so lookups must use that exact string.
        configClasses.put("matrix_Crash_State", CrashConfig.class);
        configClasses.put("matrix_Open_Half_Sheet_Google_Market", MatrixOpenHalfSheetGoogleMarketConfig.class);
        configClasses.put("overseasBannerAdConfig", OverseasBannerAdConfig.class);
        configClasses.put("overseasCommonConfig", OverseasCommonConfig.class);
        configClasses.put("overseasParentCheckConfig", OverseasParentCheckConfig.class);
        configClasses.put("rewardAdLimitConfig", RewardAdLimitConfig.class);
        configClasses.put("rustorePayConfig", RustorePayConfig.class);
        configClasses.put("worldVipConfig", WorldVipConfig.class);
    }

    @Override
    public Map<String, Class<?>> getConfigMap() {
        // Returns the field itself, so every caller shares one mutable map per provider instance.
        return configClasses;
    }
}
