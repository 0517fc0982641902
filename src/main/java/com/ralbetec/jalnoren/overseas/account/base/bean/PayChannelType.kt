/*
 * Google is 211 here but 1 in ReceiptsPayChannelType, so the codes differ.
 */
package com.ralbetec.jalnoren.overseas.account.base.bean

//支付渠道
@Retention(AnnotationRetention.SOURCE)
annotation class PayChannelType {
    companion object {
        //google支付
        const val GOOGLE = 211
    }
}
