package com.ralbetec.jalnoren.color.api.data

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.StyleFieldDataBean

/**
 * @Description: 颜色分类extFieldData bean
 */
@Keep
open class MaterialColorStyleFieldDataBean : StyleFieldDataBean() {
    /**
     * 是否是广告
     */
    var isAd: Boolean = false

    /**
     * 是否需要付费
     */
    var isPay: Boolean = false

    /**
     * 默认icon
     */
    var defaultIcon: String = ""

    /**
     * 选中icon
     */
    var selectIcon: String = ""

    /**
     * 排序索引
     */
    var sortIndex: Int = 3
}
