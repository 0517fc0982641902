package com.ralbetec.jalnoren.color.api

import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.KidsOnce
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns null when throttled, on any exception but cancellation, which is rethrown, or when the
 * response is unsuccessful. Callers cannot tell these cases apart.
 */
suspend fun fetchNewMessageData(force: Boolean, updateTime: Long): MessageNewResp? {
    val componentKey = "MessageRequest:hasNewMessage"
    // Throttle to one request per minute unless forced
    if (!force && KidsOnce.isRecent(60000L, componentKey)) {
        return null
    }
    // Recorded before the request, so failed or still-running calls also block retries for the
    // next minute.
    KidsOnce.record(componentKey)
    try {
        val url = DomainRequestManager.getDomainUrl("/BabyColour/Message/HasNew")
        val response = CommunityRequestManager.getRemoteService()
            .hasNewMessage(url, updateTime)
        if (response.isSuccess()) {
            return response.data
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        KidsLogUtil.printException(e)
    }
    return null
}
