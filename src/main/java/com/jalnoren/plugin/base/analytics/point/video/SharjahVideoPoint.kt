/*
 * Builds and sends analytics events for video playback. The companion's operation method reports
 * user actions on the playback page. videoFailed and videoStart both go through videoReport, which
 * skips non-positive album IDs and fills a "视频播放流程" event before reporting it asynchronously.
 * videoReport also uses the shared currentVideoId to match each success action with the latest
 * start action. setCurrentParams and addProgress keep one mutable Params record and a wall-clock
 * counter in companion state, shared by all callers. A success action is dropped unless a start
 * action for the same media ID came before it.
 */
package com.jalnoren.plugin.base.analytics.point.video

import com.jalnoren.plugin.base.analytics.point.list.SharjahItemClickPoint
import com.jalnoren.plugin.base.plugins.pao.VideoOlPao
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil

/**
 * 沙迦点
 *
 *
 * ## 服务端点 - 视频
 */
class SharjahVideoPoint(
    val albumId: Int,
    val index: Int,
    val cloudId: Int,
    val currentProgress: Int,
    eventName: String,
    val totalDuration: Int
) : SharjahPoint(eventName) {

    init {
        // Set in init so every instance, including the one videoReport builds, has addCommonParams
        // enabled before any parameter is added.
        addCommonParams = true
    }

    /**
     * Discards the base return value; used inside the apply block in videoReport, where chaining
     * is not needed.
     */
    private fun addParam(value: Any?, paramName: String) {
        super.putParam(value, paramName)
    }

    /**
     * Returns this instance, typed as the base class, so chained calls keep working on the same
     * object.
     */
    override fun putParam(value: Any?, paramName: String): SharjahPoint {
        super.putParam(value, paramName)
        return this
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Operation {
        companion object
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Action {
        companion object
    }

    companion object {

        /** 记录当前播放的视频ID，用于验证播放成功是否对应 */
        private var currentVideoId: String? = null

        fun operation(
            albumId: Int,
            videoId: Int,
            mediaId: String,
            @Operation operation: String
        ) {
            // orNone maps null, empty or "-1" to "无", and the pay-type lookup below compares
            // against that same marker to skip media IDs that are absent.
            val newMediaId = orNone(mediaId)
            // Prefers the video ID when positive, otherwise the album ID; for example videoId 0
            // and albumId 42 give "42", which keys the page and module resource lookups.
            val resourceId = (if (videoId > 0) videoId else albumId).toString()
            val point = SharjahPoint("视频播放页操作")
                .putParam(newMediaId, "MediaID")
                .putParam(albumId.toString(), "AlbumID")
                .putParam(operation, "Operation")
                .putParam(SharjahItemClickPoint.getPageResource(resourceId), "PageResource")
                .putParam(SharjahItemClickPoint.getModuleResource(resourceId), "ModuleResource")
            if (newMediaId != "无") {
                // APPPayType is added only when VideoOlPao returns a video component and that
                // component returns a non-null pay type.
                val appPayType = VideoOlPao.getVideoOl()?.getPayType(albumId, newMediaId)
                if (appPayType != null) {
                    point.putParam(appPayType, "APPPayType")
                }
            }
            point.reportAsync()
        }

        fun videoFailed(
            albumId: Int,
            videoId: Int,
            mediaId: String,
            errorInfo: String?
        ) = videoReport(albumId, videoId, "视频播放失败-在线", mediaId, errorInfo)

        fun videoStart(@Action action: String, albumId: Int, videoId: Int, mediaId: String) =
            videoReport(albumId, videoId, action, mediaId)

        /**
         * 视频上报
         *
         * @param albumId  专辑ID
         * @param videoId  视频ID
         * @param action   动作
         * @param mediaId  视频媒体ID
         * @param errorInfo 错误信息
         * @param netType   网络状态
         */
        private fun videoReport(
            albumId: Int,
            videoId: Int,
            @Action action: String,
            mediaId: String,
            errorInfo: String? = null,
            netType: String? = null
        ) {
            // Non-positive album IDs count as game videos: they are logged and nothing is
            // reported.
            if (albumId <= 0) {
                // 游戏视频，不上报
                KidsLog.logInfo(
                    KidsLogTag.Video, "游戏视频，不上报埋点 专辑id:%d, 视频id:%d, 当前视频id:%s",
                    albumId, videoId, mediaId
                )
                return
            }
            val resourceId = (if (videoId > 0) videoId else albumId).toString()
            // When there is no connection, "无网络" replaces any netType passed in; neither public
            // entry point passes netType, so otherwise it stays null.
            val realNetType = if (!KidsNetUtil.isConnected(true)) "无网络" else netType
            // A start action remembers the media ID. A success action is reported only if its ID
            // matches and then clears it, so a second success is dropped. For example, start "a"
            // then success "b" is not reported, and "a" stays remembered.
            when (action) {
                "视频播放开始-在线", "视频播放开始-缓存" -> currentVideoId = mediaId
                "视频播放成功-在线", "视频播放成功-缓存" -> {
                    if (currentVideoId != mediaId) {
                        return
                    }
                    currentVideoId = null
                }
            }
            // CloudID stays "无" unless the media ID is real, its lookup returns a positive value,
            // and the action is not one of the cached, playlist or strategy actions listed below.
            var cloudId = "无"
            if (mediaId.isNotEmpty() && mediaId != "-1") {
                // A missing video component or a null cloud ID becomes 0, which keeps CloudID as
                // "无".
                val cloudVideoId = VideoOlPao.getVideoOl()?.getCloudId(mediaId) ?: 0
                if (cloudVideoId > 0) {
                    when (action) {
                        "视频播放开始-缓存",
                        "视频播放成功-缓存",
                        "视频播放列表-开始获取",
                        "视频播放列表-成功",
                        "视频播放列表-失败",
                        "请求策略-失败",
                        "视频播放失败-缓存" -> { // 云视频的这些不填 CloudID 字段
                        }

                        else -> {
                            cloudId = cloudVideoId.toString()
                        }
                    }
                }
            }
            // A fresh instance is built for each report, so parameters from one event never mix
            // with another.
            SharjahVideoPoint(0, 0, 0, 0, "视频播放流程", 0)
                .apply {
                    addParam(orNone(mediaId), "MediaID")
                    addParam(albumId.toString(), "AlbumID")
                    addParam(SharjahItemClickPoint.getPageResource(resourceId), "PageResource")
                    addParam(SharjahItemClickPoint.getModuleResource(resourceId), "ModuleResource")
                    addParam(action, "TriggerTiming") // 触发时机
                    addParam(cloudId, "CloudID")
                    // ErrorInfo and NetworkStatus are added only when non-empty, so they are
                    // absent rather than blank in the event.
                    if (!errorInfo.isNullOrEmpty()) {
                        addParam(errorInfo, "ErrorInfo")
                    }
                    if (!realNetType.isNullOrEmpty()) {
                        addParam(realNetType, "NetworkStatus")
                    }
                }
                .reportAsync()
        }

        /**
         * 为空是替换成“无”
         *
         * @param value 源值
         * @return 值为空，返回“无”
         */
        private fun orNone(value: String?): String {
            // "-1" is treated like empty, matching the media ID check in videoReport.
            return let {
                if (value.isNullOrEmpty() || value == "-1") "无" else value
            }
        }

        private var isTracking: Boolean = false
        /**
         * Timestamp of the last addProgress call; 0 means no segment has started yet.
         */
        private var segmentStartMillis: Long = 0L
        /**
         * Sum of wall-clock milliseconds between consecutive addProgress calls.
         */
        private var accumulatedMillis: Long = 0L
        private var lastEventMillis: Long = 0L
        /**
         * Single shared record, created on the first setCurrentParams call and changed in place
         * afterwards.
         */
        private var currentParams: Params? = null

        data class Params(
            var currentVideoId: String = "",
            var albumId: Int = 0,
            var videoId: Int = 0,
            var cloudID: Int = 0,
            var index: Int = 0,
            var playUrl: String? = null,
            var currentProgress: Long = 0,
            var totalDuration: Long = 0,
            var lang: String? = null,
            var source: String? = null
        )

        /**
         * 设置当前参数
         */
        fun setCurrentParams(
            mediaId: String,
            albumId: Int,
            videoId: Int,
            cloudId: Int,
            index: Int,
            playUrl: String?,
            currentProgress: Long,
            totalDuration: Long,
            lang: String?,
            source: String?
        ) {
            if (currentParams == null) {
                currentParams =
                    Params(
                        currentVideoId = mediaId,
                        albumId = albumId,
                        videoId = videoId,
                        cloudID = cloudId,
                        index = index,
                        playUrl = playUrl,
                        currentProgress = currentProgress,
                        totalDuration = totalDuration,
                        lang = lang,
                        source = source
                    )
            } else {
                // Updates the existing object, so any holder of this reference sees the new
                // values.
                currentParams?.let {
                    it.currentVideoId = mediaId
                    it.albumId = albumId
                    it.videoId = videoId
                    it.cloudID = cloudId
                    it.index = index
                    it.playUrl = playUrl
                    it.currentProgress = currentProgress
                    it.totalDuration = totalDuration
                    it.lang = lang
                    it.source = source
                }
            }
        }

        fun addProgress(currentProgress: Long, totalDuration: Long, mediaId: String) {
            val now = System.currentTimeMillis()
            // The first call only starts the clock with a delta of 0. For example, calls at 1000
            // and 1800 ms add 800 to accumulatedMillis, and the next segment starts at 1800.
            val delta = if (segmentStartMillis > 0L) now - segmentStartMillis else 0L
            accumulatedMillis += delta
            segmentStartMillis = now
            // Progress is written only when mediaId matches the stored video, so updates for
            // another video do not overwrite it; elapsed time is added either way.
            if (currentParams?.currentVideoId == mediaId) {
                // 更新当前参数中的进度信息
                currentParams?.currentProgress = currentProgress
                currentParams?.totalDuration = totalDuration
            }
        }
    }
}
