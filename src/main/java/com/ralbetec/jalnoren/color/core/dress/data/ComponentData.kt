/*
 * Mutable description of one component, filled field by field after construction, with blank or
 * zero defaults except repeat.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep

@Keep
class ComponentData {
    /** 部件Id */
    var id: String = ""

    /** 部件名称 */
    var name: String = ""
    /**部件分类 */
    var classify: String = ""

    /** 部件的层级 */
    var level: Int = 0

    /**
     * 以当前结果展示画板中心为（0，0）
     */
    var offsetX = 0f
    var offsetY = 0f

    /**
     * Size stays 0 until it is assigned.
     */
    var width=0
    var height=0

    /**
     * 穿戴后填充次数
     */
    var repeat = 4
}
