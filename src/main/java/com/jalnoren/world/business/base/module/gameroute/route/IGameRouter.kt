/*
 * Combines the base, ad, download, business, file, video and world router interfaces and adds app,
 * request and config queries. The members from getLastPackTime onward have default bodies, so an
 * implementation must supply only the abstract ones. These defaults either return neutral values
 * or derive their result from other members, such as the header or the sound setting.
 */
package com.jalnoren.world.business.base.module.gameroute.route

/**
 * 说明：游戏路由
 */
interface IGameRouter : IGameRouterBase, IGameRouterAD, IGameRouterDownload, IGameRouterBusiness,
    IGameRouterFile, IGameRouterVideo, IGameRouterWorld {

    fun getAppStartTime(): Long
    fun getTotalPlayTime(): Long
    fun getProductID(): String
    /**
     * This map is also the source that the default getHeadInfo filters.
     */
    fun getHeader(): Map<String, String>

    fun clearCache()
    fun refreshConfig()
    fun syncData()

    fun isDebug(): Boolean
    fun getCommonParams(extraParams: Array<String>): Map<String, String>

    // What the game route tables (plugin/gameroute) also ask; a router that has none does nothing.
    fun getLastPackTime(): Long = 0L
    /**
     * The default reads the device clock, so it returns no network time unless an implementation
     * overrides it.
     */
    fun getNetworkTimeMillis(): Long = System.currentTimeMillis()
    /**
     * Keeps only the header entries whose key appears in keys. For example, a header of {a=1, b=2}
     * with keys [a, c] gives {a=1}. Each entry is checked by a linear scan of the array.
     */
    fun getHeadInfo(keys: Array<String>): Map<String, String> = getHeader().filterKeys { it in keys }
    /**
     * Derived from the sound setting: a bgVolume of 0f, or any negative value, reports disabled,
     * and any positive value reports enabled.
     */
    fun isBgMusicEnabled(): Boolean = getSoundSetting().bgVolume > 0f
    fun getPatchPath(version: String?): String = ""
    /**
     * Returns an empty list for any key, including null.
     */
    fun getConfigList(key: String?): List<Any> = emptyList()
    fun getDownloadInfoByUrl(url: String?): String = ""
    fun getDownloadInfoByFilePath(filePath: String?): String = ""
    fun postRequest(url: String?, params: org.json.JSONObject?, callbackMethod: String?, callbackKey: String?) {}
    fun postRequestWithProduct(product: String?, url: String?, params: org.json.JSONObject?, callback: String?, callbackType: String?) {}
    fun getRequest(url: String?, callbackMethod: String?, callbackKey: String?) {}
    fun getRequestWithProduct(product: String?, url: String?, callback: String?, callbackType: String?) {}
    fun costRewardRights() {}
    fun openMemberCenter() {}
    fun showMemberPage() {}
    fun showVerifyByKind(kind: Int, place: String?) {}
    fun showInspireVideo() {}
    fun startSimpleDownload(url: String?, filePath: String?, install: Boolean) {}
    fun cancelByUrl(url: String?, delete: Boolean) {}
    fun cancelByFilePath(filePath: String?, delete: Boolean) {}
    fun pauseByUrl(url: String?) {}
    fun pauseByFilePath(filePath: String?) {}
    fun cancelDownloadTask(filePath: String?) {}
    fun pauseDownloadTask(filePath: String?) {}
    fun cancelFileDownload(filePath: String?) {}
    fun download(url: String?, filePath: String?, suffix: String?) {}
    fun downloadFile(url: String?, dirPath: String?, spKey: String?, appKey: String?, install: Boolean) {}
    fun playMv() {}
    fun playSpecifiedMv(appKey: String?, category: String?) {}
    fun gotoArea(id: String?) {}
    fun openGame(ident: String?) {}
}
