/*
 * Lists the paint screen's background music choices, each pairing an assets-relative mp3 path with
 * the string resource shown as its title.
 */
package com.ralbetec.jalnoren.color.constant

import com.jalnoren.plugin.color.R

/**
 * 作画页可选的背景音乐：assetPath 为 assets 下的音乐文件，titleRes 为列表里显示的名字
 */
enum class ColorBgmEnum(val assetPath: String, val titleRes: Int) {
    Bgm020001("bgm/forest.mp3", R.string.color_bgm_forest),
    Bgm020002("bgm/ocean.mp3", R.string.color_bgm_ocean),
    Bgm020003("bgm/castle.mp3", R.string.color_bgm_castle),
    Bgm020004("bgm/garden.mp3", R.string.color_bgm_garden)
}
