/*
 * Exposes a mutable, Java-visible list of in-app product IDs seeded with three entries.
 */
package com.jalnoren.plugin.googlepay.util

object GooglePayHelper {

    @JvmField
    val inAppSkuList = object : ArrayList<String?>(){
        init {
            add("remove_ads")
            add("gp_play_pass")
            add ("gp_play_pass_2")
        }
    }
}
