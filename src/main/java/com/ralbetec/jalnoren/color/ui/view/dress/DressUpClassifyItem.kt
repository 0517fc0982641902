/*
 * Describes one category: its two icons and the items shown on its page.
 */
package com.ralbetec.jalnoren.color.ui.view.dress

data class DressUpClassifyItem(
    val id: String,
    val name: String,
    val focus: Boolean,
    val selectedIcon: String,
    val normalIcon: String,
    val items: List<DressUpCompItem>,
)
