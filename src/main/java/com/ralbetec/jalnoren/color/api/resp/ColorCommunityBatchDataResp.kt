/*
 * Holds the list of published community paints returned in one batch.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean

@Keep
class ColorCommunityBatchDataResp(
    val paints: List<CommunityPublishPaintBean>,
)
