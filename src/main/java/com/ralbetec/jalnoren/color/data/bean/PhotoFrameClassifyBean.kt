package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep

/**
 * 相框分类（assets frames.json）
 */
@Keep
class PhotoFrameClassifyBean : IStickerClassify {
    var name: String = ""
    var frames: List<PhotoFrameBean> = listOf()
}
