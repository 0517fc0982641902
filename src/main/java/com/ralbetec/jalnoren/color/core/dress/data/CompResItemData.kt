/*
 * Ties an id to a list of components.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean

@Keep
data class CompResItemData(
    val id: String,
    val merges: List<ComponentData>
){
    /**
     * Each merge becomes one bean built with the shared dir, in the same order.
     */
    fun toResBean(dir: String)= merges.map { ComponentResBean.ofComponent(dir, it) }
}
