/*
 * Groups components under one classify label with a cover image.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean

@Keep
data class CompClassifyItemData(
    val classify:String,
    val cover: String,
    val merges: List<ComponentData>
) {
    /**
     * Turns each merge into a ComponentResBean using the same dir, keeping list order; an empty
     * merges list gives an empty list.
     */
    fun toResBean(dir: String)=merges.map { ComponentResBean.ofComponent(dir, it) }
}
