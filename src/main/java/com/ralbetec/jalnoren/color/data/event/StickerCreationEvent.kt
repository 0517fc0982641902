package com.ralbetec.jalnoren.color.data.event

import com.ralbetec.jalnoren.color.data.data.DiyStickerCreationData

/**
 * 贴纸创作的事件
 */
class StickerCreationEvent(val stickerData: DiyStickerCreationData, val isNew: Boolean)
