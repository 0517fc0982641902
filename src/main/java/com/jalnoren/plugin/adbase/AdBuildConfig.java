/*
 * Fixed build constants for the ad base module: application id, release type, debug off.
 */
package com.jalnoren.plugin.adbase;

/**
 * 构建配置文件
 *
 */
public final class AdBuildConfig {

    public static final String APPLICATION_ID = "com.jalnoren.plugin.adbase";
    public static final String BUILD_TYPE     = "release";
    public static final boolean DEBUG         = false;

}
