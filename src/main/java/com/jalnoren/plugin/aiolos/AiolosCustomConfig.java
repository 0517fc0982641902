/*
 * A plain mutable holder for custom analytics settings; fields are public and unvalidated.
 */
package com.jalnoren.plugin.aiolos;

/**
 * 自定义埋点配置
 */
public final class AiolosCustomConfig {
    public String url;
    public String appId;
    public String token;
    public String channel;
    public String version;
    public String name;
    public boolean debug;
}
