/*
 * Contract for a plugin with type constant 4 that takes a string map as configuration and reports
 * its name and version.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface ConfigurablePlugin {

    public static final int TYPE_CONFIG = 4;

    //根据游戏需要配置sdk

    public String getPluginVersion();

    public String getPluginName();

    public void setConfig(Hashtable<String, String> param);

    public void setDebugMode(boolean debug);
}
