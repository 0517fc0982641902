/*
 * Request body holding the single account ID string to bind.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
data class BindAccountReq(val bindAccountID: String)
