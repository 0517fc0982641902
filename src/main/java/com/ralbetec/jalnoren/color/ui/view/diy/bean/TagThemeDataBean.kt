package com.ralbetec.jalnoren.color.ui.view.diy.bean

/**
 * A saved sticker page's photo frame, as the frame layer and the sticker panel read it back: the frame's name (set for
 * downloaded frames), its file path, and its asset path (set for frames that ship with the app).
 */
class TagThemeDataBean(
    var photoFrameName: String? = null,
    var photoFramePath: String? = null,
    var photoFrameAssetPath: String? = null
)
