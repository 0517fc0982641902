/*
 * Gives a creation's thumbnail. It uses the local image from CreationManager when one exists, and
 * otherwise the detail cover fetched on the IO dispatcher.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.manager.CreationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 作品图地址：本机发布的作品用本地图片，否则用作品详情的封面；取不到时为空（页面随后关闭）
 */
internal suspend fun CreationOpenParam.getThumbnailUrl(): String =
    CreationManager.getCreationLocalImage(creationId)
        ?: withContext(Dispatchers.IO) {
            // If the detail request fails or throws, the result is an empty string and nothing is
            // propagated.
            runCatching { CommunityRequestManager.creationDetail(creationId).coverUrl }.getOrDefault("")
        }
