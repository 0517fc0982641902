/*
 * Sorts the configured bundle keys by delivery type once, then downloads the bundle for a theme.
 * checkInitBundle must succeed first: it fills the key lists from BundleConfigHelper.configs and
 * sets the flag that download requires. download maps the theme id to a bundle key and checks its
 * native path under a 10-second timeout unless the key is already in nativeKeys. It then records
 * the task and suspends until the listener classes report completion or failure. One shared
 * instance is reached through getInstance.
 */
package com.jalnoren.color.download.bundle

import com.jalnoren.color.download.theme.IThemeDownLog
import com.jalnoren.color.download.theme.ThemeDownloadTask
import com.jalnoren.service.coloring.api.asset.GameAssetsPao

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class GoogleBundleManager : IThemeDownLog {

    companion object {
        // Kotlin and Java callers both call getInstance().
        @JvmStatic
        fun getInstance(): GoogleBundleManager = instance

        /**
         * JvmName keeps this property's getter from clashing with the static getInstance on the
         * companion, and lazy builds the instance on first access.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { GoogleBundleManager() }
    }

    /**
     * This flag is set only at the end of a successful init, and download throws while it is
     * false.
     */
    private val initialized = AtomicBoolean(false)
    private val nativeKeys = ConcurrentSkipListSet<String>()
    private val onDemandKeys = CopyOnWriteArrayList<String>()
    private val fastFollowKeys = CopyOnWriteArrayList<String>()
    /**
     * Tasks are keyed by bundle key, so a second download of the same key replaces the stored
     * task.
     */
    private val downloadTasks = ConcurrentHashMap<String, ThemeDownloadTask>()

    suspend fun checkInitBundle() {
        withContext(Dispatchers.Default) {
            if (initialized.get()) return@withContext
            // An unsupported device returns without setting the flag, so a later call tries the
            // init again.
            if (!GameAssetsPao.getGameAssets().isSupported()) {
                "初始化失败，不支持".lw()
                return@withContext
            }
            //清空数组
            fastFollowKeys.clear()
            onDemandKeys.clear()
            val configs = BundleConfigHelper.configs
            for ((md5, config) in configs) {
                if (config.isFastFollow()) {
                    fastFollowKeys.add(md5)
                } else {
                    onDemandKeys.add(md5)
                }
            }
            "初始化完成，onDemandMD5List=%s, fastFollowMD5List=%s".log(onDemandKeys, fastFollowKeys)
            //添加Listener
            GameAssetsPao.getGameAssets().setOnStateUpdateListener { }
            initialized.set(true)
        }
    }

    //校验bundle是否可用，等待校验结果
    private suspend fun checkBundleKey(bundleKey: String): Boolean {
        // The call suspends until one listener resumes it: true on completion, false on failure;
        // the surrounding timeout cancels the wait.
        return suspendCancellableCoroutine { continuation ->
            GameAssetsPao.getGameAssets().checkNativePath(
                listOf(bundleKey),
                CheckBundleKeyCompleteListener(continuation),
                CheckBundleKeyFailureListener(continuation)
            )
        }
    }

    /**
     * 下载主题对应的bundle包
     */
    suspend fun download(task: ThemeDownloadTask) {
        val param = task.param
        val themeId = param.themeId
        if (!initialized.get()) {
            throw BundleException("未初始化或bundle不可用")
        }
        //开始下载
        val bundleKey = BundleConfigHelper.themeIdToKey[themeId]
        // A theme with no mapping, or one mapped to an empty key, fails here before any check
        // runs.
        if (bundleKey.isNullOrEmpty()) {
            "下载，未获取到bundleKey，themeId = %s".lw(themeId)
            throw BundleException("不存在此Bundle")
        }
        val config = BundleConfigHelper.configs[bundleKey]
        "下载前进行校验 key = %s, 是否fast-follow %s".log(bundleKey, config?.isFastFollow() ?: false)
        //先校验资源否可用
        var results = withContext(Dispatchers.IO) {
            // If the check does not answer within 10000 ms, a TimeoutCancellationException
            // propagates out of download.
            withTimeout(10_000) {
                if (bundleKey !in nativeKeys) {
                    //校验
                    checkBundleKey(bundleKey)
                } else {
                    true
                }
            }
        }
        if (!results) {
            "bundle包未通过校验 bundleKey = %s".lw(bundleKey)
            throw BundleException("${bundleKey} 未校验通过")
        }
        val downloadInfo = GameAssetsPao.getGameAssets().getDownloadInfo()
        "下载前 DownloadInfo= %s".log(downloadInfo)
        if (initialized.get() && GameAssetsPao.getGameAssets().isSupported()) {
            val bundleConfig = BundleConfigHelper.configs[bundleKey]
            if (bundleConfig != null) {
                GameAssetsPao.getGameAssets()
            }
        }
        task.downloadInfo = downloadInfo
        //进行下载
        downloadTasks[bundleKey] = task
        // The call returns normally on completion, and on failure a BundleException is thrown from
        // here.
        suspendCancellableCoroutine<Unit> { continuation ->
            GameAssetsPao.getGameAssets().download(
                bundleKey,
                DownloadCompleteListener(continuation),
                DownloadFailureListener(continuation)
            )
        }
    }


    override fun subTag(): String? {
        return "Bundle下载"
    }


}
