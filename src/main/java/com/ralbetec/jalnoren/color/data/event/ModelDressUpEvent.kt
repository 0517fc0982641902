package com.ralbetec.jalnoren.color.data.event

/**
 * 模特换装记录已保存（刷新“我的模特”列表，关闭换装选择弹窗）
 */
class ModelDressUpEvent
