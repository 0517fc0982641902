/*
 * Rule data whose containIdent checks for an exact match among the comma-separated packageIdents,
 * and returns false when that string is null or empty.
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep

@Keep
data class RuleBean(
    val times: Int = 0,
    val refreshVerID: Int = 0,
    val packageIdents: String? = "",
) {
    fun containIdent(ident: String): Boolean {
        return if (packageIdents.isNullOrEmpty()) false else packageIdents.split(",").contains(ident)
    }
}
