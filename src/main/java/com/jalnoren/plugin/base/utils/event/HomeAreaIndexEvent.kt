package com.jalnoren.plugin.base.utils.event

/**
 * 类描述：主页区域定位事件
 */
class HomeAreaIndexEvent {}
