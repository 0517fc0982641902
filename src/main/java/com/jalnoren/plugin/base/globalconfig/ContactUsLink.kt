/*
 * One friend link in ContactUsConfig: an icon and its target URL.
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep

@Keep
data class ContactUsLink(
    val icon: String?,
    val url: String?
)
