/*
 * Source-retained IntDef that limits an annotated Int to three product type codes.
 */
package com.ralbetec.jalnoren.overseas.account.base.bean

import androidx.annotation.IntDef

//商品类型
@IntDef(BBProductType.IN_APP_CONSUME, BBProductType.IN_APP_UN_CONSUME, BBProductType.SUBS)
@Retention(AnnotationRetention.SOURCE)
annotation class BBProductType {
    /**
     * PurchasedBean.productType defaults to IN_APP_UN_CONSUME, which is code 1.
     */
    companion object {
        //消耗型商品
        const val IN_APP_CONSUME = 0
        //非消耗型商品
        const val IN_APP_UN_CONSUME = 1
        //订阅商品
        const val SUBS = 2
    }
}
