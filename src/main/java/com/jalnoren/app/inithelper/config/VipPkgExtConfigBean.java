package com.jalnoren.app.inithelper.config;

/**
 * 订阅商品扩展配置 (server config "vipPkgExtConfig"); the subscription page reads its fields.
 */
public class VipPkgExtConfigBean extends BaseConfigBean {
}
