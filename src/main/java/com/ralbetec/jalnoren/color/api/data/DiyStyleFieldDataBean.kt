package com.ralbetec.jalnoren.color.api.data

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.StyleFieldDataBean

/**
 * @Description: Diy贴纸分类extFieldData bean,方便对扩展字段的获取
 */
@Keep
open class DiyStyleFieldDataBean : StyleFieldDataBean() {

    /**
     * 是否选中
     */
    var focus: Boolean = false

    /**
     * categoryID
     */
    var categoryID: String = ""

    /**
     * 正常icon
     */
    var normalIcon: String = ""

    /**
     * 选中icon
     */
    var selectIcon: String = ""

}
