/*
 * Sends theme package downloads either to a Play asset bundle or to an HTTP download, and checks
 * which fast-follow bundles are installed. download wraps the choice in a ThemeDownloadTask that
 * runs on the shared IO scope. When the theme's configured bundle MD5 matches the requested one,
 * it tries GoogleBundleManager and falls back to handlePackageDownload if that throws; otherwise
 * it goes straight to HTTP. getInstalledFastFollowAsync skips the fast-follow check once the
 * current sync key has been stored, and stores that key only when every configured bundle is
 * installed. Both paths initialise BundleConfigHelper, when the asset service is ready, before
 * reading its maps.
 */
package com.jalnoren.color.download.theme

import androidx.core.util.Consumer
import com.jalnoren.color.download.PackageDownloadCallback
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.download.bundle.BundleConfigHelper
import com.jalnoren.color.download.bundle.GoogleBundleManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.service.coloring.api.asset.GameAssetsPao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

class ThemeDownloadAdaptHelper : ILog {
    /**
     * SupervisorJob stops one failing launch from cancelling the other jobs on this scope, and
     * exceptionHandler receives their uncaught failures.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)


    /**
     * Walks the fast-follow configs in order and collects the installed bundles. For each missing
     * bundle it starts a fetch and suspends until that fetch completes or fails before moving on.
     * A bundle fetched here is not added to this call's result, so it only appears on a later
     * check.
     */
    private suspend fun getInstalledUnzipFastFollow(): List<InstalledFastFollow> {
        if (GameAssetsPao.getGameAssets().isReady()) {
            BundleConfigHelper.checkConfigInit()
        }
        val list = BundleConfigHelper.getFastFollowConfigs()

        val mutableList = mutableListOf<InstalledFastFollow>()

        list.forEach {

            // A config with no theme id, or whose id has no bundle key, is skipped, so it is never
            // counted as installed.
            val themeId = it.themeId ?: return@forEach

            val bundleKey = BundleConfigHelper.themeIdToKey[themeId]

            if (bundleKey == null) {
                return@forEach
            }

            val isInstalled = GameAssetsPao.getGameAssets().isBundleInstalled(bundleKey)
            val version = GameAssetsPao.getGameAssets().initInfoProvider.getVersionFor(bundleKey)
            val installPath = GameAssetsPao.getGameAssets().getInstallPathFor(bundleKey)

            log("fast-follow#check themeId = %s, bundleKey = %s, isInstalled = %s installPath = %s", themeId, bundleKey, isInstalled, installPath)


            if (isInstalled) {
                mutableList.add(
                    InstalledFastFollow(
                        themeId = themeId,
                        bundleKey = bundleKey,
                        bundleInstallZipPath = installPath,
                        zipFileMd5 = it.fileMd5,
                        version = version
                    )
                )
            } else {
                log("fast-follow 未安装的包，执行fetch = %s", bundleKey)
                // 等待 fetch 结束（成功或失败）后再检查下一个包
                suspendCancellableCoroutine<Unit> { continuation ->
                    GameAssetsPao.getGameAssets().fetch(bundleKey)
                        .addOnCompleteListener {
                            // A failed fetch can trigger both the complete and the failure
                            // listener; the isActive check makes sure the continuation resumes
                            // only once.
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                        .addOnFailureListener {
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                }
            }
        }
        KidsLogUtil.logRelease("Bundle#getInstalledUnzipFastFollow config init " + mutableList.size)
        return mutableList
    }

    /**
     * 异步执行 fast-follow 同步，并返回
     */
    fun getInstalledFastFollowAsync(consumer: Consumer<List<InstalledFastFollow>>) {
        scope.launch {
            // 判断是否手机设备等级
            if (UIUtil.isLowPhoneLevel()) {
                KidsLogUtil.log(KidsLogTag.Bundle, "低端机，不执行fast-follow同步")
                return@launch
            }
            if (KidsAppUtil.getFastFollowSyncKey() == null) {
                //init key
                KidsAppUtil.initFastFollowSyncKey()
            }
            val syncKey = KidsAppUtil.getFastFollowSyncKey()

            val key = KidsSpUtil.getValueBySuffix(SpKey.SyncBundle, "")
            // A stored key equal to the current one means an earlier run found every bundle
            // installed, so nothing is checked and the consumer is not called.
            if (key == syncKey) {
                KidsLogUtil.log(KidsLogTag.Bundle, "不执行fast-follow同步")
                return@launch
            }
            KidsLogUtil.log(KidsLogTag.Bundle, "执行fast-follow同步")

            val invalidFastFollow = getInstalledUnzipFastFollow()
            val fastFollowConfigs = BundleConfigHelper.getFastFollowConfigs()

            // The key is saved only when the installed count equals the config count. For example,
            // with 3 configs and 2 installed the key stays unsaved, so the next call repeats the
            // check.
            if (invalidFastFollow.size == fastFollowConfigs.size) {
                //检测 bundle 安装 正常 ，同步key
                KidsSpUtil.putValue(SpKey.SyncBundle, syncKey)
            }

            // The consumer is called on the IO dispatcher, not on the main thread.
            consumer.accept(invalidFastFollow)

        }

    }

    override fun mainTag(): KidsLogTag {
        return KidsLogTag.PACKAGE_DOWN
    }

    override fun subTag(): String {
        return "主题下载"
    }

    /**
     * 主题包下载的唯一出口，兼容 Bundle 和 http 多种载体的下载
     */
    fun download(param: PackageDownloadParam): ThemeDownloadTask {
        this@ThemeDownloadAdaptHelper.log("下载 param = %s", param)
        // The lambda receives the task itself, so both download paths report their state through
        // the same task object.
        return ThemeDownloadTask(param, scope) { task ->
            // 初始化，并获取缓存对象
            if (GameAssetsPao.getGameAssets().isReady()) {
                BundleConfigHelper.checkConfigInit()
            }
            val configHelper = BundleConfigHelper
            val config = BundleConfigHelper.themeIdToKey[param.themeId]?.let {
                BundleConfigHelper.configs[it]
            }
            // Bundle download is used only when a config exists for the theme and its MD5 equals
            // the requested fileMd5; a theme with no bundle key or a different MD5 goes to HTTP.
            val enableFlag = if (config == null) {
                false
            } else {
                val fileMd5Equal = param.fileMd5 == config.fileMd5
                configHelper.log("fileMd5Equal = %s", fileMd5Equal)
                if (KidsAppUtil.isDebug()) {
                    configHelper.li(
                        "param.fileMd5 = %s config.fileMd5 = %s",
                        param.fileMd5,
                        config.fileMd5
                    )
                }
                fileMd5Equal
            }
            if (enableFlag) {
                task.log("主题包支持bundle = %s", param.themeId)
                if (GameAssetsPao.getGameAssets().isReady()) {
                    GoogleBundleManager.getInstance().checkInitBundle()
                }
                // Only exceptions thrown directly by download are caught here, and they switch the
                // same task to HTTP download.
                try {
                    GoogleBundleManager.getInstance().download(task)
                } catch (t: Throwable) {
                    task.le("Bundle下载失败，切换http下载 %s", t)
                    handlePackageDownload(param, task)
                }

            } else {
                handlePackageDownload(param, task)
            }

        }
    }

    /**
     * Builds a PackageDownloadInfo from the parameters, attaches it to the task and starts the
     * HTTP download. Each callback forwards to task.onStateChanged, and only onFailure passes an
     * error code and message.
     */
    private fun handlePackageDownload(param: PackageDownloadParam, task: ThemeDownloadTask) {
        log("使用Package下载")
        val downloadInfo = PackageDownloadInfo(param.downloadUrl)
        downloadInfo.title = param.title
        downloadInfo.destFileMd5 = param.fileMd5
        downloadInfo.targetUrl = param.rootPath
        downloadInfo.downloadState = 0
        downloadInfo.progress = 0
        task.downloadInfo = downloadInfo
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).startDownload(
            object : PackageDownloadCallback() {

                override fun onFailure(message: String?, errorCode: Int) {
                    log("使用Package下载#onFailure errorCode = %s, errorMsg = %s", errorCode, message)
                    // onFailure writes 5 to the local downloadInfo, while onFinish writes 4 to the
                    // info object passed back by the callback.
                    downloadInfo.downloadState = 5
                    task.onStateChanged(errorCode, message)
                }

                override fun onFinish(info: PackageDownloadInfo?, file: File?) {
                    log("使用Package下载#onFinish")
                    info?.downloadState = 4
                    task.onStateChanged(null, null)
                }

                override fun onCancel(info: PackageDownloadInfo?) {
                }

                override fun onProgress(bytesCurrent: Long, bytesTotal: Long) {
                    task.onStateChanged(null, null)
                }

                override fun onPause(info: PackageDownloadInfo?) {
                    task.onStateChanged(null, null)
                }

            },
            downloadInfo
        )
    }

    companion object {
        /**
         * A single shared instance created lazily, so every caller uses the same scope.
         */
        val instance by lazy { ThemeDownloadAdaptHelper() }
    }


    data class InstalledFastFollow(
        val themeId: String?,
        val bundleKey: String?,
        val bundleInstallZipPath: String?,
        val zipFileMd5: String?,
        val version: Int,
    )
}
