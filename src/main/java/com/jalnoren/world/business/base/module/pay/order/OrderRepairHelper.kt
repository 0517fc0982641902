/*
 * Holds a Gson TypeToken subclass that keeps the List<RepairOrderBean> generic type for
 * deserialization.
 */
package com.jalnoren.world.business.base.module.pay.order

import com.jalnoren.world.business.base.module.pay.bean.RepairOrderBean
import com.google.gson.reflect.TypeToken

/**
 * @Desc 订单
 */
class OrderRepairHelper {
    class GetListTypeToken : TypeToken<List<RepairOrderBean>?>()
}
