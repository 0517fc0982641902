package com.jalnoren.app.inithelper.config;

/**
 * Banner页 订阅按钮区域配置 (server config "subscribeBanner"); no field of it is read yet.
 */
public class SubscribeBannerConfigBean extends BaseConfigBean {
}
