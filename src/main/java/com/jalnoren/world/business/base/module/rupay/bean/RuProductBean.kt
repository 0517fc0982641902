/*
 * Mutable holder for a product's details, where every field starts null except price, which starts
 * at 0. The free-trial, grace, introductory and subscription periods are each a
 * RuSubscriptionPeriod.
 */
package com.jalnoren.world.business.base.module.rupay.bean

import androidx.annotation.Keep

@Keep
class RuProductBean {
    var currency: String? = null
    var description: String? = null
    var freeTrialPeriod: RuSubscriptionPeriod? = null
    var gracePeriod: RuSubscriptionPeriod? = null
    var id: String? = null
    var imageUrl: String? = null
    var introductoryPrice: String? = null
    var introductoryPricePeriod: RuSubscriptionPeriod? = null
    var price = 0
    var priceLabel: String? = null
    var subscriptionPeriod: RuSubscriptionPeriod? = null
    var title: String? = null
    var type: String? = null
}
