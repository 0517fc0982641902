package com.jalnoren.plugin.base.utils.event

/**
 * 类描述：item勾选事件
 */
class ItemEditModeSelectEvent {}
