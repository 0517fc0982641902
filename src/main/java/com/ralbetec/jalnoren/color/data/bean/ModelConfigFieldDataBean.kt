package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.FieldDataBean

/**
 * 模特组件数据
 */
@Keep
open class ModelConfigFieldDataBean : FieldDataBean() {
    var isAd: Boolean = false
    var isPay: Boolean = false
    var cover: String = ""
    var fileUrl: String = ""
}
