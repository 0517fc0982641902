package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep
import com.jalnoren.color.utils.KidsPathHelper

/**
 * 本地相框：path 为 assets 下相框目录，面板预览图、方形图、长方形图在其中
 */
@Keep
class PhotoFrameBean : ISticker {
    var name: String = ""
    var path: String = ""

    val paletteAssetPath: String
        get() = KidsPathHelper.toAssetUrl("$path/preview.png")

    val squareAssetPath: String
        get() = KidsPathHelper.toAssetUrl("$path/square.png")

    val longAssetPath: String
        get() = KidsPathHelper.toAssetUrl("$path/long.png")
}
