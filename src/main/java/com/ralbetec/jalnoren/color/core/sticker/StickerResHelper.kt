package com.ralbetec.jalnoren.color.core.sticker

import com.ralbetec.jalnoren.color.core.base.BasePaintResHelper

/**
 * 贴纸涂色的资源：与涂色页同样的包文件（area.json、color.png、line.png），
 * 尺寸与纹理以属性形式给贴纸渲染器读取
 */
class StickerResHelper : BasePaintResHelper() {

    val width: Int
        @JvmName("widthValue") get() = getWidth()

    val height: Int
        @JvmName("heightValue") get() = getHeight()

    val snapshotTextureId: Int
        @JvmName("snapshotTextureIdValue") get() = getSnapshotTextureId()

    val maskTextureId: Int
        @JvmName("maskTextureIdValue") get() = getMaskTextureId()

    val lineTextureId: Int
        @JvmName("lineTextureIdValue") get() = getLineTextureId()
}
