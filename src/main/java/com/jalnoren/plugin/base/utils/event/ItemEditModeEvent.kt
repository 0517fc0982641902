package com.jalnoren.plugin.base.utils.event

/**
 * 类描述：编辑模式状态
 */
class ItemEditModeEvent(@JvmField val isEditMode: Boolean)
