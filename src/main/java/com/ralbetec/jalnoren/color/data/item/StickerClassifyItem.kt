/*
 * Groups a named list of StickerItem entries into one category, with isHolder and isPay flags that
 * are both false by default.
 */
package com.ralbetec.jalnoren.color.data.item

data class StickerClassifyItem(
    val name: String,
    val contentList: List<StickerItem>,
    val isHolder: Boolean = false,
    val isPay: Boolean = false
) {
    override fun toString(): String {
        return "StickerClassifyItem(name=$name, contentList=$contentList, isHolder=$isHolder, isPay=$isPay)"
    }
}
