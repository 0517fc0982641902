/*
 * Price record filled by Gson; priceType starts at -1, and discount and price start at zero until
 * set.
 */
package com.ralbetec.jalnoren.color.api.bean

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.constant.PriceType

@Keep
class PriceInfo {

    var priceID: Int = 0
    var discount: Float = 0.toFloat()
    var price: Float = 0f
    @PriceType.Type
    var priceType: Int = -1
    var isAd: Int = 0
}
