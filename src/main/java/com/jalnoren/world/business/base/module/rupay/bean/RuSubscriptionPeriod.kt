/*
 * A period length given as counts of days, months and years.
 */
package com.jalnoren.world.business.base.module.rupay.bean

import androidx.annotation.Keep

@Keep
class RuSubscriptionPeriod {
    var days = 0
    var months = 0
    var years = 0
}
