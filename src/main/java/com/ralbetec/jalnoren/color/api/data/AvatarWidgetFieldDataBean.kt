package com.ralbetec.jalnoren.color.api.data

import androidx.annotation.Keep
import com.ralbetec.android.engine.bean.FieldDataBean

/**
 * @Description: 皮肤相框extFieldData bean
 */
@Keep
open class AvatarWidgetFieldDataBean : FieldDataBean() {

    /**
     * 是否是广告
     */
    var isAd: Boolean = false

    /**
     * 是否需要付费
     */
    var isPay: Boolean = false

    /**
     * 缩略图
     */
    var cover: String = ""

    /**
     * 内容地址
     */
    var fileUrl: String = ""
}
