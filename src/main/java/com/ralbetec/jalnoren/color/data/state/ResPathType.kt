/*
 * Models a resource reference as either a string path with an integer defaulting to 0, or a bare
 * integer resource id.
 */
package com.ralbetec.jalnoren.color.data.state

sealed interface ResPathType {
    data class Path(val path: String, val defaultResId: Int = 0) : ResPathType
    data class ResId(val resId: Int) : ResPathType
}
