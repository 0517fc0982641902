/*
 * Source-only IntDef that limits a receipt channel Int to Google or RuStore.
 */
package com.ralbetec.jalnoren.overseas.account.base.bean

import androidx.annotation.IntDef

/**
 * 支付渠道
 */
@IntDef(ReceiptsPayChannelType.GOOGLE, ReceiptsPayChannelType.RUSTORE)
@Retention(AnnotationRetention.SOURCE)
annotation class ReceiptsPayChannelType {
    /**
     * Google is 1 here, not PayChannelType's 211.
     */
    companion object {
        //google支付
        const val GOOGLE = 1
        //rustore支付
        const val RUSTORE = 2
    }
}
