/*
 * A value type with no fields: equals treats any two RuPayParams as equal, and toString returns
 * fixed text listing null or zero fields.
 */
package com.jalnoren.world.business.base.module.rupay.bean

class RuPayParams {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuPayParams) return false
        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "RuPayParams(sku=null, channelID=0, tradeNo=null, merchantNo=null, developerPayload=null)"
    }
}
