/*
 * Request body naming, by publishID, the published creation to delete.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
data class CreationDeleteReq(val publishID: String)
