/*
 * Describes where a subscription request comes from, plus optional context: a package identifier,
 * or album and video IDs. The companion factories fill only the relevant fields and leave the rest
 * null. @JvmOverloads and @JvmStatic let Java callers use the defaults and factories without named
 * arguments.
 */
package com.jalnoren.world.business.base.module.subscribe.bean

import androidx.annotation.Keep

@Keep
data class SubscribeSource @JvmOverloads constructor(
    var from: SubscribeFrom,
    val packageIdent: String? = null,
    val albumID: Int? = null,
    val videoID: Int? = null,
) {
    companion object {
        @JvmStatic
        fun game(from: SubscribeFrom, packageIdent: String?): SubscribeSource =
            create(from, packageIdent)

        @JvmStatic
        fun video(from: SubscribeFrom, albumID: Int?, videoID: Int?) =
            SubscribeSource(from = from, albumID = albumID, videoID = videoID)

        @JvmStatic
        fun create(from: SubscribeFrom, packageIdent: String?) =
            SubscribeSource(from, packageIdent)
    }
}
