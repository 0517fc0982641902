package com.jalnoren.plugin.subscribe.util;

/**
 * 订阅配置帮助类
 */
public class SubscribeConfigHelper {

}
