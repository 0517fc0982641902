/*
 * Offers static shortcuts to the Google Pay plugin through one shared BasePao instance built with
 * its plugin path. Each shortcut except get reads instance.pluginLazy.value and falls back when it
 * is null: false for the boolean checks, an empty HashMap for products, null for the purchase, and
 * no action for payInApp and the product query.
 */
package com.jalnoren.world.business.base.module.googlepay

import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.module.plugin.BasePao

class GooglePayPao(path: String) : BasePao<IGooglePay>(path) {

    companion object {
        @JvmField
        val instance = GooglePayPao("/Plugin_GooglePay/GooglePay")

        @JvmStatic
        fun get(): IGooglePay? = instance.getT()

        @JvmStatic
        fun isPurchased(): Boolean {
            return instance.pluginLazy.value?.isPurchase() == true
        }

        @JvmStatic
        fun payInApp(productID: String, listener: PayListener) {
            instance.pluginLazy.value?.payInApp(productID, listener)
        }

        @JvmStatic
        fun getAllInAppProducts(): Map<String, Any> {
            return instance.pluginLazy.value?.allInAppProductMap ?: HashMap()
        }

        @JvmStatic
        fun queryInAppProducts() {
            // Passes an empty ID list, and which products that selects is left to the plugin.
            instance.pluginLazy.value?.queryProductInApp(emptyList())
        }

        @JvmStatic
        fun getPurchase(flag: Boolean): GooglePurchaseBean? {
            return instance.pluginLazy.value?.getPurchase(flag)
        }

        @JvmStatic
        fun isPlayPass(): Boolean {
            return instance.pluginLazy.value?.isPlayPass() == true
        }
    }
}
