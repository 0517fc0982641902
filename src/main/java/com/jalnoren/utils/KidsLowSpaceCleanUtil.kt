/*
 * Frees app storage when the device runs low. doCleanup runs on the main thread after init. It
 * shows a delayed low-space toast and then starts one of two background cleanup passes, chosen by
 * current free space. Each pass deletes caches in a fixed order and measures free space again
 * between steps, so it stops as soon as enough is recovered. Most deletion steps run inside
 * ignoredExp, which swallows any Throwable.
 */
package com.jalnoren.utils

import android.content.Context
import android.util.Log
import androidx.annotation.MainThread
import com.jalnoren.baseservice.R
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader
import com.jalnoren.utils.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.FileUtils
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import java.io.File

/**
 * 空间不足清理工具
 */
class KidsLowSpaceCleanUtil private constructor() {

    /**
     * Both lateinit fields are set only by init, so calling doCleanup before init throws
     * UninitializedPropertyAccessException on first access.
     */
    private lateinit var context: Context
    private lateinit var appDataRootFile: File
    private var externalFileDir: File?= null

    companion object {
        /**
         * When true, both thresholds are raised (1024M and 40M) so cleanup triggers with far more
         * free space, and the log helper writes messages.
         */
        @JvmStatic
        var testMode = false // 测试走动
        private const val MIN_SPACE_SIZE = 1024L * 1024 * 20  // 空间临界大小 20M
        private const val NOTHING_SPACE_SIZE = 1024L * 1024 * 5  // 空间非常空了 5M

        // 空间临界大小 20M
        val minSpaceLimit: Long
            @JvmStatic
            get() = if (testMode) 1024L * 1024 * 1024 else MIN_SPACE_SIZE

        // 空间非常空了 5M
        val nothingSpaceLimit: Long
            @JvmStatic
            get() = if (testMode) 1024L * 1024 * 40 else NOTHING_SPACE_SIZE


        // 单例
        @JvmStatic
        val instance: KidsLowSpaceCleanUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KidsLowSpaceCleanUtil()
        }

    }

    /**
     * Must be called before doCleanup. appDataRootFile is the parent of filesDir, and the cache/,
     * files/ and app_webview paths below are resolved against it.
     */
    fun init(applicationContext: Context): KidsLowSpaceCleanUtil {
        this.context = applicationContext
        appDataRootFile = context.filesDir.parentFile!!
        externalFileDir = applicationContext.getExternalFilesDir("")
        return this
    }


    @MainThread
    fun doCleanup() {
        // 空间不足提示
        UIUtil.postTaskDelay({ KidsToastUtil.toastLong(R.string.space_is_not_enough) }, 2000)
        // For example, in normal mode 10M free is above 5M, so lowerSpaceClean runs and cleans
        // because 10M is under 20M. At 3M free, upperCleanSpace runs instead.
        when {
            SDCardUtil.getSdAvailableSizeByte() > nothingSpaceLimit -> {
                lowerSpaceClean()
            }

            else -> {
                upperCleanSpace()
            }
        }
    }

    /**
     * 大于空间上限时的清理工作
     */
    private fun upperCleanSpace() {
        KidsThreadUtil.executeMore({
            // These three run first, on the background thread, off the calling (main) thread.
            cleanImageLoader()
            cleanExternalCacheDir()
            cleanExternalDownload()
            // Free space is measured again after the cleanup above. Once it is back above
            // nothingSpaceLimit, the WebView and HTTP caches are kept.
            if (SDCardUtil.getSdAvailableSizeByte() > nothingSpaceLimit) {
                return@executeMore
            }
            log { "设备空间低于限度：${minSpaceLimit / 1024 / 1024}M，执行清理动作" }
            cleanCommonWebView()
            if (SDCardUtil.getSdAvailableSizeByte() < minSpaceLimit) {
                cleanHttpCache()
            }
        }, "upperCleanSpace")
    }

    /**
     * 低于空间上限时的清理工作
     */
    private fun lowerSpaceClean() {
        KidsThreadUtil.executeMore({
            // Space may have been freed between the call and this background run, so the pass is
            // skipped at or above the limit.
            if (SDCardUtil.getSdAvailableSizeByte() >= minSpaceLimit) {
                return@executeMore
            }
            log { "设备空间低于限度：${minSpaceLimit / 1024 / 1024}M，执行清理动作" }
            // Steps escalate from image caches to the HTTP cache. Each later step runs only while
            // free space stays under minSpaceLimit.
            cleanImageLoader()
            if (SDCardUtil.getSdAvailableSizeByte() < minSpaceLimit) {
                cleanExternalCacheDir()
            }
            if (SDCardUtil.getSdAvailableSizeByte() < minSpaceLimit) {
                cleanMp4()
            }
            if (SDCardUtil.getSdAvailableSizeByte() < minSpaceLimit) {
                cleanExternalDownload()
            }
            if (SDCardUtil.getSdAvailableSizeByte() < minSpaceLimit) {
                cleanHttpCache()
            }
        }, "lowerSpaceClean")
    }

    /**
     * Runs the given step only while free space is below minSpaceLimit, the same check
     * lowerSpaceClean writes inline.
     */
    private fun checkCleanSpace(function: () -> Unit) {
        if (SDCardUtil.getSdAvailableSizeByte() < minSpaceLimit) {
            function()
        }
    }

    // Http缓存文件
    private fun cleanHttpCache() {
        ignoredExp {
            val httpCacheDir = File(appDataRootFile, "cache/HttpCache")
            // Differs from httpCacheDir only by letter case, which a case-sensitive file system
            // treats as a separate directory.
            val httpCacheDir31 = File(appDataRootFile, "cache/httpCache")
            val rxHttpCacheDir = File(appDataRootFile, "cache/rxHttpCacheData")
            log { "清理Http缓存文件..." }
            FileUtils.deleteFilesInDir(httpCacheDir)
            FileUtils.deleteFilesInDir(httpCacheDir31)
            FileUtils.deleteFilesInDir(rxHttpCacheDir)
        }
    }

    /**
     * Empties the default WebView data and cache directories and the suffixed pairs for the two
     * named processes.
     */
    private fun cleanCommonWebView() {
        ignoredExp {
            val multiWebViewDir2 = File(appDataRootFile, "app_webview")
            val multiWebViewDir21 = File(appDataRootFile, "cache/WebView")
            val multiWebViewDir3 = File(appDataRootFile, "app_webview_com.ralbetec.jalnoren.world:world_gamewebview")
            val multiWebViewDir4 = File(appDataRootFile, "cache/webview_com.ralbetec.jalnoren.world:world_gamewebview")

            val multiWebViewDir5 = File(appDataRootFile, "app_webview_com.ralbetec.jalnoren.world:world_game_subwebview")
            val multiWebViewDir6 = File(appDataRootFile, "cache/webview_com.ralbetec.jalnoren.world:world_game_subwebview")
            log { "清理默认浏览器的缓存文件..." }
            FileUtils.deleteFilesInDir(multiWebViewDir2)
            FileUtils.deleteFilesInDir(multiWebViewDir3)
            FileUtils.deleteFilesInDir(multiWebViewDir5)
            FileUtils.deleteFilesInDir(multiWebViewDir21)
            FileUtils.deleteFilesInDir(multiWebViewDir4)
            FileUtils.deleteFilesInDir(multiWebViewDir6)
        }
    }

    private fun cleanMp4() {
        ignoredExp {
            // Only this directory's contents are removed, and only in lowerSpaceClean.
            // upperCleanSpace never touches MP4 files.
            val mp4 = File(appDataRootFile, "files/MP4")
            log { "清理 $mp4 ..." }
            FileUtils.deleteAllInDir(mp4)
        }
    }

    private fun cleanExternalDownload() {
        ignoredExp {
            val downloadDir = BBModuleManager.getAppContext().getExternalFilesDir("download")
            log { "清理 $downloadDir ..." }
            FileUtils.deleteAllInDir(downloadDir)
            val downloadCacheDir = BBModuleManager.getAppContext().getExternalFilesDir("downloadCache")
            log { "清理 $downloadCacheDir ..." }
            FileUtils.deleteAllInDir(downloadCacheDir)
        }
    }

    private fun cleanImageLoader() {
        log { "清理图片和svga缓存文件..." }
        ignoredExp {
            val loader = ImageLoaderManager.getInstance()
            loader.clearDiskCache(context)

            FileUtils.deleteFilesInDir(File(appDataRootFile, "cache/svga"))
            KidsGlideImageLoader.clearCache()
            // This runs on the sub handler a second later, outside ignoredExp's try, so an
            // exception thrown here is not swallowed.
            KidsThreadUtil.getSubHandler().postDelayed({
                KidsGlideImageLoader.clearDiskCache(context)
            }, 1000)
            cleanExternalBackground()
        }
    }

    private fun cleanExternalBackground() {
        ignoredExp {
            val backgroundDir = BBModuleManager.getAppContext().getExternalFilesDir("background")
            log { "清理 $backgroundDir ..." }
            FileUtils.deleteAllInDir(backgroundDir)

            val imageCache = BBModuleManager.getAppContext().getExternalFilesDir("image_cache")
            log { "清理 $imageCache ..." }
            FileUtils.deleteAllInDir(imageCache)

        }
    }

    private fun cleanExternalCacheDir() {
        val cacheDir = BBModuleManager.getAppContext().externalCacheDir
        // Returns without cleaning when external storage is unavailable (null cache dir) or the
        // directory cannot be listed.
        val cacheDirFiles = cacheDir?.listFiles() ?: return
        log { "清理外置Sd卡的Cache内文件... ${cacheDirFiles?.size}" }
        ignoredExp {
            for (file in cacheDirFiles) {
                // Only subdirectories are emptied, and files sitting directly in the cache root
                // are kept. Since the whole loop is inside one ignoredExp, a failure stops the
                // remaining entries.
                if (file.isDirectory){
                    // 只删除文件夹的文件
                    FileUtils.deleteFilesInDir(file)
                }
            }

        }
    }

    /**
     * Inlined, so the message lambda is only built and evaluated in testMode.
     */
    private inline fun log(function: () -> String) {
        if (testMode) {
            Log.d("App_Space_Clean", function())
        }
    }

    /**
     * Catches every Throwable, including Errors. After a failure, the remaining statements of that
     * block are skipped. For example, if the first deletion in cleanHttpCache fails, the other two
     * directories are left alone.
     */
    private inline fun ignoredExp(function: () -> Unit) {
        try {
            function()
        } catch (e: Throwable) {
        }
    }
}
