/*
 * Holds a creation's detail response, whether it is the user's own, whether its painting exists
 * (true by default) and whether it came from cache.
 */
package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp

data class CreationDetailState(
    val data: CommunityDetailResp,
    val isSelfCreation: Boolean,
    val paintExists: Boolean = true,
    val isCache: Boolean = false
) : PageUiState {
    override fun toString(): String {
        return "CreationDetailState(data=$data, isSelfCreation=$isSelfCreation, paintExists=$paintExists, isCache=$isCache)"
    }
}
