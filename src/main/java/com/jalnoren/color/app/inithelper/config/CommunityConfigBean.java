package com.jalnoren.color.app.inithelper.config;

/**
 * 社区全局配置类
 */
public class CommunityConfigBean extends BaseConfigBean {
}
