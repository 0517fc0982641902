/*
 * Response to the cache-update check, with one CheckUpdateBean per package. isAllowUpdateByPercent
 * decides whether this device may take a staged update by comparing a random draw with the file's
 * percent, and it makes that decision only once per instance.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import java.io.Serializable
import java.util.Random
import kotlin.jvm.Transient

/**
 * 检查本地版本数据缓存更新接口返回实体
 */
@Keep
class CheckUpdateResp : Serializable {

    var packageInfoList: MutableList<CheckUpdateBean>? = null

    @Keep
    class CheckUpdateBean : Serializable {

        companion object {
            /** 隐藏 */
            const val TYPE_HIDDEN = 1
        }

        var packageID = 0
        var packageIdent: String? = null
        var packageFileInfo: PackageFileInfo? = null
        var langFileInfo: LangFileInfo? = null
        var isHidden: Int = 0
        var isForcedUpdate = ""

        /** 是否允许灰度更新 */
        @Transient
        private var _isAllowUpdateByPercent: Boolean? = null

        /**
         * The first answer is kept in _isAllowUpdateByPercent. That field is transient, so a
         * deserialized copy draws again. Missing file info gives false. A percent at or below 0
         * gives false. A percent at or above 100 gives true, and an absent percent defaults to
         * 100.0, so it also gives true.
         */
        fun isAllowUpdateByPercent(): Boolean {
            return _isAllowUpdateByPercent ?: run {
                if (packageFileInfo == null) {
                    _isAllowUpdateByPercent = false
                    return false
                }
                val percent = packageFileInfo?.percent ?: 100.0
                if (percent <= 0) {
                    _isAllowUpdateByPercent = false
                    return false
                }
                if (percent >= 100) {
                    _isAllowUpdateByPercent = true
                    return true
                }
                val random = Random().nextDouble() * 100
                KidsLog.logInfo(
                    KidsLogTag.DownloadGame,
                    "$packageIdent 灰度更新百分比为%f，随机数：%f",
                    percent,
                    random
                )
                // The draw lies in [0, 100). For example, with percent 30.0 a draw of 12.5 allows
                // the update and a draw of 45.0 refuses it.
                val isAllow = random <= percent
                _isAllowUpdateByPercent = isAllow
                return isAllow
            }
        }
    }
}
