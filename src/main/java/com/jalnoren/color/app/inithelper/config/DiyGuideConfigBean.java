package com.jalnoren.color.app.inithelper.config;

/**
 * DIY引导配置
 */
public class DiyGuideConfigBean extends BaseConfigBean {
}
