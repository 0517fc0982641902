package com.jalnoren.color.app.inithelper.config;

/***
 * des:DIY配置
 */
public class DiyConfigBean extends BaseConfigBean {
}
