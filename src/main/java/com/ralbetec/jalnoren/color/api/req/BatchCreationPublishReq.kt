/*
 * Wraps several single publish requests into one request body under paints.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
data class BatchCreationPublishReq(val paints: List<CreationPublishReq>)
