package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep

/**
 * 贴纸分类（assets stickers.json）
 */
@Keep
class StickerClassifyBean : IStickerClassify {
    var name: String = ""
    var isPay: Boolean = false
    var stickers: List<StickerBean> = listOf()
}
