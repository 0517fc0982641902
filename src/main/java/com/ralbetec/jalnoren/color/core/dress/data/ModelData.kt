/*
 * Model description with an id, a name, a 2048 by 2048 default size and components.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep

@Keep
class ModelData {
    var id = ""
    var name=""

    var width=2048
    var height=2048


    val components: List<ComponentData> = emptyList()
}
