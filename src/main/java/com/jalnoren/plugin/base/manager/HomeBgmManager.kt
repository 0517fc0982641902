/*
 * Plays looping background music for a home screen and ties it to an activity's lifecycle. The
 * constructor registers for lifecycle callbacks only when given an AppCompatActivity, and
 * subscribes to global config events unless the device counts as low-end. setBgmUrl resolves a
 * URL, downloads the audio if it is not cached, then calls release(false) and play() to rebuild
 * the player. Player creation, start, pause and teardown run in coroutines launched on appScope
 * with the Bgm tag. The flags bgmPending, released and resumed coordinate those coroutines, and
 * release(true) is final: later play and setBgmUrl calls return early.
 */
package com.jalnoren.plugin.base.manager

import android.app.Activity
import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalnoren.plugin.base.config.ConfigInitHelper
import com.jalnoren.plugin.base.download.PackageDownloadCallback
import com.jalnoren.plugin.base.download.PackageDownloadInfo
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum
import com.jalnoren.plugin.base.download.PackageDownloadManager
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager
import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.SingleTag
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnTag
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.FileUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BgmSwitch

internal class HomeBgmManager(activity : Activity) : LifecycleObserver, ILog {

    private var bgmSwitch : BgmSwitch? = null
    private var player : MediaPlayer? = null
    private var currentUrl : String? = null
    /**
     * Set while a play coroutine is outstanding so repeated play() calls launch nothing extra;
     * cleared when that coroutine ends, on release, and by the pause coroutine.
     */
    private var bgmPending : Boolean = false
    /**
     * Set only by release(true); a play coroutine still running when it flips frees whatever
     * player it built.
     */
    private var released : Boolean = false
    /**
     * Starts true, so play() can start sound before the first ON_RESUME; it gates starting only,
     * not building the player.
     */
    private var resumed : Boolean = true
    /**
     * Read by setBgmUrl and again inside play's coroutine, so playback uses whichever getter was
     * stored last.
     */
    private var urlGetter : PlayUrlGetter = DefaultPlayUrlGetter()

    /**
     * Held weakly so the manager does not keep the activity alive; set only for AppCompatActivity,
     * matching the observer registration.
     */
    private var activityRef : WeakReference<Activity>? = null


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        setResumed(resumed = false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        // setResumed(true) would only set the flag, so play() is called here to build the player
        // or restart it.
        resumed = true
        play()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        // Unsubscribes from events and removes this observer, so no more callbacks reach a
        // finished manager.
        release(true)
    }

    init {
        if (activity is AppCompatActivity) {
            activityRef = WeakReference(activity)
            activity.lifecycle.addObserver(this)
        }
        // On low-end devices there is no config subscription and setBgmUrl returns early, but
        // resume still calls play() with the default getter.
        if (!UIUtil.isLowEndDevice()) {
            KidsEventBus.subscribe<GlobalConfigEvent>(this) {
                if (Cons.IndexBgmKey == it.configKey) {
                    play()
                }
            }
        }
    }

    fun setBgmUrl(getter : PlayUrlGetter) {
        if (UIUtil.isLowEndDevice()) {
            return
        }
        // Stored even when the URL turns out unchanged, so the next rebuild in play() reads from
        // this getter.
        this.urlGetter = getter
        val url = getter.getUrl()
        if (released) {
            return
        }
        // On the first call currentUrl is null, so a getter returning null stops here without
        // starting anything, while an empty string goes on to the local-audio branch.
        if (currentUrl == url) {
            // 地址相同，不重新播放
            logD("地址相同，不重新播放")
            return
        }
        if (url.isNullOrEmpty()) {
            // 在线音频为空, 播放本地音频
            logD("在线音频为空，播放本地音频")
            currentUrl = url
            // Drops the old player but keeps subscriptions; play() then finds no usable URL and
            // builds from the bundled asset.
            release(false)
            play()
            return
        }
        launchOnTag(appScope, SingleTag.Bgm) {
            val info = DownloadManager.DownloadHolder.INSTANCE.queryDownloadInfo(url, null, null)
            // The cache path is path plus fileType, the same rule play() uses, so the file
            // downloaded to targetUrl is the one play() later finds.
            val localPath = info.path + info.fileType
            if (FileUtils.isFileExists(localPath)) {
                // 已下载
                logD("音频已下载，开始播放")
                currentUrl = url
                release(false)

                play()
                return@launchOnTag
            }
            logD("音频开始下载")
            // Download errors only log and leave the current player playing; on success, released
            // is checked first because the manager may have been destroyed during the download.
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.FILE_DOWN)
                .startDownload(
                    object : PackageDownloadCallback() {
                        override fun onStart(packageDownloadInfo: PackageDownloadInfo?) {

                        }

                        override fun onProgress(downloadSize : Long, totalSize : Long) {
                        }

                        override fun onCancel(packageDownloadInfo: PackageDownloadInfo?) {
                        }

                        override fun onError(msg: String?, errorCode: Int) {
                            logE("音频下载失败: $msg")
                        }

                        override fun onSuccess(
                            info: PackageDownloadInfo,
                            file : File
                        ) {
                            logD("下载完成 ：${info.url} ${info.targetUrl}")
                            if (released) {
                                return
                            }
                            currentUrl = url
                            release(false)
                            play()
                        }

                    },
                    PackageDownloadInfo(url).apply { targetUrl = localPath }
                )
        }

    }

    fun release(destroy : Boolean) {
        // The field is cleared at once, so a play() right after this builds a new player while the
        // old one is stopped and freed in the coroutine.
        val player = this.player
        if (player != null) {
            this.player = null
            launchOnTag(appScope, SingleTag.Bgm) {
                try {
                    if (player.isPlaying) {
                        player.stop()
                    }
                    player.release()
                } catch (e : Exception) {
                    KidsLog.reportThrowable(e, false)
                }
            }
        }
        // Clearing the flag lets a play() straight after release launch a new attempt.
        bgmPending = false
        if (!destroy) {
            return
        }
        // 销毁逻辑
        released = true
        KidsEventBus.unregisterAll(this)
        activityRef?.let {
            (it.get() as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }

    fun play() {
        // Returns without work when a play is pending, after a final release, when the user's BGM
        // setting is off, or when a bgmSwitch exists whose config url is null.
        if (bgmPending || released) {
            return
        }
        if (!UserManager.isBgmOn()) {
            return
        }
        val bgmSwitch = this.bgmSwitch
        if (bgmSwitch != null && bgmSwitch.config.url == null) {
            return
        }
        bgmPending = true
        launchOnTag(appScope, SingleTag.Bgm) {
            if (player == null) {
                try {
                    // Prefers the downloaded file for the getter's URL; any failure resets the
                    // player and falls back to the bundled asset. If the asset also fails, the
                    // player has no data source, prepare() throws, and the outer catch leaves
                    // player null.
                    player = withContext(Dispatchers.Default) {
                        val mediaPlayer = MediaPlayer()
                        try {
                            val url = urlGetter.getUrl()
                            if (!url.isNullOrEmpty()) {
                                val info = DownloadManager.DownloadHolder.INSTANCE.queryDownloadInfo(url, null, null)
                                val local = info.path + info.fileType
                                if (FileUtils.isFileExists(local)) {
                                    logD("播放在线音频")
                                    mediaPlayer.setDataSource(local)
                                    return@withContext mediaPlayer
                                }
                                logD("在线音频文件未下载")
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                            mediaPlayer.reset()
                        }
                        try {
                            logD("播放本地音频")
                            val descriptor = BBModuleManager.getContext()
                                .assets
                                .openFd("world_main/world_main_bg_music.mp3")
                            mediaPlayer.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                            descriptor.close()
                        } catch (e : Exception) {
                            e.printStackTrace()
                            return@withContext mediaPlayer
                        }
                        return@withContext mediaPlayer
                    }.apply {
                        // A failed prepare frees this instance before rethrowing, so the field
                        // keeps no half-built player.
                        isLooping = true
                        try {
                            prepare()
                        } catch (e : Exception) {
                            this.release()
                            throw e
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
            // Catches a release(true) that ran while the player was being built, and frees the new
            // player instead of keeping it.
            if (released) {
                player?.release()
                player = null
            } else if (resumed) {
                try {
                    if (player?.isPlaying != true) {
                        player?.start()
                    }
                } catch (e : Exception) {
                    KidsLog.reportThrowable(e, false)
                }
            }
            // Cleared whether or not a player was made, so a failed attempt can be retried by the
            // next play().
            bgmPending = false
        }
    }

    fun setResumed(resumed : Boolean) {
        this.resumed = resumed
        if (!resumed) {
            // 暂停播放音乐
            launchOnTag(appScope, SingleTag.Bgm) {
                bgmPending = false
                try {
                    if (player?.isPlaying == true) {
                        player?.pause()
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getLogTag() = KidsLogTag.Home

    override fun getLogSubTag() = "BGM"

    interface PlayCondition {

    }

    fun interface PlayUrlGetter {
        fun getUrl() : String?
    }

    class DefaultPlayUrlGetter : PlayUrlGetter {
        /**
         * Returns null when the index BGM config bean is absent, which sends play() to the bundled
         * asset.
         */
        override fun getUrl() = ConfigInitHelper.getInstance().indexBgmConfigBean?.bgmUrl
    }
}
