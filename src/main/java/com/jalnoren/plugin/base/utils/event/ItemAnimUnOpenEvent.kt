package com.jalnoren.plugin.base.utils.event

/**
 * 类描述：游戏图标动画解锁
 */
class ItemAnimUnOpenEvent(@JvmField val animName: String)
