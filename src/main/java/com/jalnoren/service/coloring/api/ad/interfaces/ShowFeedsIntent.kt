/*
 * Result of showing a feed: success with an optional request id, or failure.
 */
package com.jalnoren.service.coloring.api.ad.interfaces

/**
 * 显示信息流任务
 *
 */
sealed interface ShowFeedsIntent {
    data class Success(val requestId: String? = null) : ShowFeedsIntent
    class Failed : ShowFeedsIntent
}
