/*
 * Holds process-wide static analytics settings: an on/off flag and custom configuration.
 */
package com.jalnoren.plugin.aiolos;

/**
 * 埋点配置
 */
public class AiolosConfig {
    public static boolean enabled;

    public static AiolosCustomConfig customConfig;
}
