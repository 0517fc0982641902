/*
 * Carries a playback error code and message, neither of which may be null.
 */
package com.inmobi.media.ads.common.models

import androidx.annotation.Keep

import com.inmobi.media.bi0

@Keep
class HtmlVideoPlaybackError(
    val errorCode: Short,
    val errorMessage: String
) : bi0()
