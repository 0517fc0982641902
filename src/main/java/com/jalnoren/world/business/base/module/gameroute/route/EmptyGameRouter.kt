/*
 * Implements IGameRouter with no behaviour. Every action is a no-op, and every query returns a
 * neutral value such as an empty string, zero, false, an empty map or list, or a default
 * GameSoundSetting. getConfigValue is the only override that returns null. Members with default
 * bodies in IGameRouter are not overridden, so their defaults still run against the values
 * returned here.
 */
package com.jalnoren.world.business.base.module.gameroute.route

import com.jalnoren.world.business.base.module.gameroute.bean.GameSoundSetting
import com.jalnoren.world.business.base.module.gameroute.bean.GameVideoThemeBean

import org.json.JSONObject

/**
 * 说明：游戏路由空实现
 */
class EmptyGameRouter : IGameRouter {
    override fun reportEvent(category: String?, action: String, label: String?, value: String?) {}
    override fun playVideo(url: String, title: String?, location: String?) {}
    override fun closeVideo() {}
    override fun showInterstitial() {}
    override fun deleteFolder(path: String) {}
    override fun uploadData(url: String, params: JSONObject?, encryptType: String?, extra: String?) {}
    /**
     * Returns an empty path for every file name, including null.
     */
    override fun getDownloadPath(fileName: String?): String = ""
    /**
     * The app start time is zero here, while the inherited getNetworkTimeMillis still returns the
     * device clock.
     */
    override fun getAppStartTime(): Long = 0
    override fun getTotalPlayTime(): Long = 0
    override fun getCacheSize(): Long = 0
    override fun openSettings() {}
    override fun showParentCenter() {}
    override fun getConfigValue(
        key: String,
        extra: String?
    ): String? {
        // Returns null even when a fallback value is passed in extra.
        return null
    }

    override fun getProductID(): String = ""
    /**
     * With this empty header, the inherited getHeadInfo returns an empty map for any keys.
     */
    override fun getHeader(): Map<String, String> = mapOf()
    override fun getCommonParams(extraParams: Array<String>): Map<String, String> = mapOf()
    /**
     * Reports debug as off, and isFeatureEnabled and isVipUser likewise report false for every
     * input.
     */
    override fun isDebug(): Boolean = false
    override fun setDownloadPaused(url: String?, paused: Boolean) {}
    override fun startDownloadTask(
        url: String?,
        dirPath: String?,
        fileName: String?,
        md5: String?,
        isRetry: Boolean
    ) {}

    override fun cancelDownload(url: String?) {}
    override fun downloadFile(url: String?, fileName: String?, flag: Boolean) {}
    override fun deleteFile(path: String?) {}
    override fun enterWorld(world: String) {}
    override fun leaveWorld(world: String) {}
    override fun setWorldPosition(world: String?, score: Int, star: Int) {}
    override fun unzipFile(src: String) {}
    override fun createFolder(folderName: String) {}
    override fun saveFile(path: String, text: String, fileName: String, exit: String?, type: Boolean) {}
    override fun transferFile(zipSrcPath: String, dstPath: String, zipFileName: String) {}
    override fun isFeatureEnabled(featureName: String): Boolean = false
    override fun getFileVersion(fileName: String?): String = ""
    override fun setTabIndex(tabIndex: Int, value: String) {}
    /**
     * Because isBgMusicEnabled is not overridden, its default reads this value: a bgVolume of 1.0f
     * is greater than 0f, so this router reports background music as enabled.
     */
    override fun getSoundSetting(): GameSoundSetting = GameSoundSetting()
    override fun setSoundSetting(settings: GameSoundSetting?) {}
    override fun setAutoDownload(url: String?, enable: Boolean) {}
    /**
     * Returns an empty list for every key.
     */
    override fun getRecommendList(fileName: String): List<Any> = listOf()
    override fun saveRecord(path: String, dataStr: String?, fileName: String?) {}
    override fun setVideoProgress(videoId: String, progress: String?) {}
    override fun playSpecifiedVideo(id: String, parentTabId: String, title: String?, labelText: String?) {}
    /**
     * Returns an empty string for every url, not the url it was given.
     */
    override fun resolveUrl(url: String): String = ""
    override fun trackEvent(
        category: String?,
        action: String,
        label: JSONObject?,
        value1: String?,
        value2: String?
    ) {}

    override fun applyVideoTheme(
        row: Int,
        flag: Boolean,
        data: GameVideoThemeBean?,
        theme: String
    ) {}

    override fun clearCache() {}
    override fun isVipUser(): Boolean = false
    override fun refreshConfig() {}
    override fun syncData() {}

}
