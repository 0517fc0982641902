package com.jalnoren.world.business.base.module.globalconfig.event

/**
 * 全局配置更新变更事件
 */
class GlobalConfigEvent(@JvmField val enabled: Boolean)
