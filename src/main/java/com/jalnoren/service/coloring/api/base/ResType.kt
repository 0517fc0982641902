package com.jalnoren.service.coloring.api.base

/**
 * 资源类型
 */
sealed interface ResType {
    /**
     * 资源id
     */
    data class ResId(val resId: Int) : ResType

    /**
     * 资源路径
     */
    data class Path(val path: String) : ResType
}
