/*
 * Contract for supplying a map from config key names to config classes.
 */
package com.jalnoren.world.business.base.module.globalconfig;

import java.util.Map;

public interface MultiProcessConfigProvider {
    Map<String, Class<?>> getConfigMap();
}
