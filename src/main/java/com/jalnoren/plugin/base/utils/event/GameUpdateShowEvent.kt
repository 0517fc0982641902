package com.jalnoren.plugin.base.utils.event

/**
 * 类描述：游戏更新显示事件
 */
class GameUpdateShowEvent {}
