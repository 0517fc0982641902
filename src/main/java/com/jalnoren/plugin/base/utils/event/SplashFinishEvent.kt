package com.jalnoren.plugin.base.utils.event

/**
 * 类描述：广告页结束的事件
 */
class SplashFinishEvent {}
