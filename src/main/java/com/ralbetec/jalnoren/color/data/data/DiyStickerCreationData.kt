/*
 * Mutable IStickerPaintData record for a user-created sticker; it uses reference equality, since
 * equals is not overridden.
 */
package com.ralbetec.jalnoren.color.data.data

import androidx.annotation.Keep

@Keep
class DiyStickerCreationData : IStickerPaintData {
    var paintId: String = ""//创意编号
    var drawId: String = ""//DrawId
    var lastUpdateTime: Long = 0L//最后更新时间（创建贴画时间）
    var savePath: String = ""//文件保存路径
}
