/*
 * Describes one component category: identity, focus flag, selected and normal icons, its item
 * groups, and a resource directory that, unlike the other fields, can be reassigned.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep

@Keep
data class CompClassifyData(
    val id: String,
    val name: String,
    val focus: Boolean,
    val selectIcon: String,
    val normalIcon: String,
    val items: List<CompClassifyItemData>,
    /** 部件分类资源的存放目录 */
    var classifyDir: String,
)
