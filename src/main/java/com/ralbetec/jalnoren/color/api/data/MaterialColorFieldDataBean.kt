package com.ralbetec.jalnoren.color.api.data

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.FieldDataBean

/**
 * @Description: 颜色extFieldData bean
 */
@Keep
open class MaterialColorFieldDataBean : FieldDataBean() {

    /**
     * 图标
     */
    var icon: String? = ""


}
