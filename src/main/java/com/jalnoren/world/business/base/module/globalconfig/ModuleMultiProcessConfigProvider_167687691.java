/*
 * Provides a single-entry config table mapping "removeAdPackageConfig" to RemoveAdPackageConfig;
 * the constructor builds it and getConfigMap returns that same map each time.
 */
package com.jalnoren.world.business.base.module.globalconfig;

import com.jalnoren.plugin.base.globalconfig.RemoveAdPackageConfig;

import java.util.HashMap;
import java.util.Map;

public class ModuleMultiProcessConfigProvider_167687691 implements MultiProcessConfigProvider {

    public final HashMap configClasses = new HashMap<>();

    public ModuleMultiProcessConfigProvider_167687691() {
        configClasses.put("removeAdPackageConfig", RemoveAdPackageConfig.class);
    }

    @Override
    public Map<String, Class<?>> getConfigMap() {
        return configClasses;
    }
}
