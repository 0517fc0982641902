package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.StyleFieldDataBean

/**
 * 模特组件分类样式
 */
@Keep
open class ModelConfigStyleFieldDataBean : StyleFieldDataBean() {
    var focus: Boolean = false
    var categoryID: String = ""
    var normalIcon: String = ""
    var selectIcon: String = ""
}
