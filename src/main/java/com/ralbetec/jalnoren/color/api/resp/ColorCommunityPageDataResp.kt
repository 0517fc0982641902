/*
 * Holds one page of community paints; paintList is empty when the constructor gets no list.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean

@Keep
class ColorCommunityPageDataResp(
    val paintList: List<CommunityPublishPaintBean> = listOf(),
)
