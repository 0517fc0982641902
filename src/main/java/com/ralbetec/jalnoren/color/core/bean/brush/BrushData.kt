/*
 * Holds one brush category: its index, id, name and list of brush modules, all readable but not
 * settable from outside.
 */
package com.ralbetec.jalnoren.color.core.bean.brush

import androidx.annotation.Keep

/**
 * Description: 笔刷数据
 *
 */
@Keep
class BrushData {

    /** 笔刷分类主键编号 */
    var index = 0
        private set

    /** 笔刷分类id */
    var id = ""
        private set

    /**笔刷分类名称*/
    var name = ""
        private set

    /**笔刷模块列表*/
    val modules: List<BrushModuleData> = emptyList()

}
