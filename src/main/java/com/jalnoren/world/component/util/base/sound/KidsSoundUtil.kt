/*
 * Routes sound requests through a series of checks before queuing a PlaySoundRunnable on the
 * SOUNDS single executor: a non-zero ID, every Predicate, a per-ID play cap and a per-context
 * duplicate check. Non-looping sounds share one MediaPlayer, while looping sounds get one player
 * cached per resource ID in playersById. Each accepted request becomes a Player filed under a
 * context key in playersByContext, and its wrapped callback removes it from that list when
 * playback ends. Pausing any Activity queues a ReleaseSoundsRunnable for that Activity on the same
 * executor. Rejected requests still report false to the caller's callback on the main thread.
 */
package com.jalnoren.world.component.util.base.sound

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.util.SparseIntArray
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.base.BBHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Kids 项目音效管理工具。
 *
 * 统一管理游戏内的音频播放。
 *
 * 支持的功能：
 * - **次数限制**：按音频 ID 限制最大播放次数
 * - **共享播放器 / 独立播放器**：循环音频用独立播放器，其余音频用共享播放器
 * - **生命周期感知**：Activity 暂停时释放该 Activity 相关的播放
 * - **条件检查**：通过 [Predicate] 在播放前做自定义判断
 *
 * 调用方通过 [soundIdGetter] 设置 [ISoundResIDGetter]，
 * 之后即可调用 [playClick]、[play] 等方法播放音效。
 */
object KidsSoundUtil : Application.ActivityLifecycleCallbacks {

    /**
     * 播放器类，封装单次音频播放操作，
     * 维护 [MediaPlayer] 实例与播放生命周期的关联。
     *
     * @property mediaPlayer 底层 Android MediaPlayer 实例
     * @property soundId 音频资源 ID
     * @property looping 是否循环播放
     * @property stopped 是否已停止
     * @property onFinished 播放结束回调
     * @property tag 播放标签
     */
    class Player(
        val mediaPlayer: MediaPlayer,
        val soundId: Int = 0,
        val looping: Boolean
    ) {
        var stopped: Boolean = false
        /**
         * Set by play to a wrapper that removes this player from its context list, forwards the
         * result on the main thread and clears currentPlayer for non-looping sounds.
         */
        var onFinished: CallBack? = null
        val tag: String? = null
    }

    /**
     * 播放结束回调接口。
     */
    fun interface CallBack {
        /**
         * 音频播放结束回调。
         *
         * @param success 是否播放成功
         */
        fun onComplete(success: Boolean)
    }

    /**
     * 全局播放监听接口。
     */
    fun interface OnGlobalListener {
        /**
         * 每次发起播放后回调。
         */
        fun onPlayStarted()
    }

    /**
     * 音频资源 ID 提供者接口。
     *
     * 提供点击、关闭音效的资源 ID。
     */
    interface ISoundResIDGetter {
        /**
         * Played by playClick; a value of 0 makes play refuse the request at once.
         */
        val click: Int
        val close: Int
    }

    /**
     * 播放条件检查接口。
     *
     * 用于在播放前做自定义判断，返回 false 则跳过本次播放。
     */
    interface Predicate {
        /**
         * Checked before every request; the first false aborts the play and reports false to the
         * callback.
         */
        fun isEnable(): Boolean
    }

    // ===== 核心数据 =====

    /** 共享的 MediaPlayer 实例 */
    @JvmField
    var sharedPlayer: MediaPlayer? = null

    /** 资源 ID → 播放器映射（仅循环音效使用） */
    @JvmField
    val playersById: ConcurrentHashMap<Int, MediaPlayer> = ConcurrentHashMap()

    /** 上下文标识 → 播放列表 */
    @JvmField
    val playersByContext: ConcurrentHashMap<Any, MutableList<Player>> = ConcurrentHashMap()

    /** 当前播放器 */
    @JvmField
    var currentPlayer: Player? = null

    /** 各音频 ID 的已播放次数 */
    @JvmField
    val playCounts: SparseIntArray = SparseIntArray()

    /** 各音频 ID 的最大播放上限 */
    @JvmField
    val maxPlays: SparseIntArray = SparseIntArray()

    /** 播放条件检查列表 */
    @JvmField
    val predicates: MutableList<Predicate> = mutableListOf()

    /** 全局播放器回调列表 */
    @JvmField
    val globalListeners: MutableList<OnGlobalListener> = mutableListOf()

    /** 音频资源 ID 提供者实例 */
    @JvmField
    var soundIdGetter: ISoundResIDGetter? = null

    /**
     * Runs once, when the object is first accessed; if the app context is not an Application, the
     * lifecycle callbacks are never attached and pauses release nothing automatically.
     */
    init {
        val ctx = BBHelper.getAppContext()
        if (ctx is Application) {
            ctx.registerActivityLifecycleCallbacks(this)
        }
    }

    // ===== Activity 回调 =====

    /**
     * Activity 创建回调。
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Activity 启动回调。
     */
    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Activity 恢复回调。
     */
    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Activity 暂停回调。
     *
     * 释放该 Activity 关联的音频播放。
     */
    override fun onActivityPaused(activity: Activity) {
        // Every pause queues a release for that Activity; stop and destroy do nothing.
        release(activity)
    }

    /**
     * Activity 停止回调。
     */
    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Activity 保存实例状态回调。
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Activity 销毁回调。
     */
    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * 在音效单线程中释放指定上下文关联的音频播放。
     *
     * @param context Activity 或其 toString 标识
     */
    @JvmStatic
    fun release(context: Any) {
        // Queued on the same SOUNDS executor as PlaySoundRunnable instead of running inline.
        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.SOUNDS,
            ReleaseSoundsRunnable(context, 0))
    }

    /**
     * 释放所有上下文关联的音频播放。
     */
    @JvmStatic
    fun releaseAll() {
        // Iterates a live view of the concurrent map, queuing one release per key; an empty map
        // queues nothing.
        val contextList = playersByContext.keys
        contextList.forEach { context ->
            release(context)
        }
    }

    /**
     * 获取指定音频资源对应的 [MediaPlayer] 实例。
     *
     * 非循环音效使用共享播放器，循环音效每条音频独立持有一个播放器。
     *
     * @param id 音频资源 ID
     * @param looping 是否循环播放
     *
     * @return 可用的 MediaPlayer
     */
    @JvmStatic
    fun getPlayer(id: Int, looping: Boolean): MediaPlayer {
        // Only non-zero looping IDs get a dedicated cached player. Example: getPlayer(5, true)
        // twice returns the same instance, reset each time, while getPlayer(5, false) or any ID 0
        // returns sharedPlayer.
        if (id != 0 && looping) {
            var mediaPlayer = playersById[id]
            if (mediaPlayer != null) {
                // reset can throw on a player in a bad state; that player is then released and
                // dropped so a fresh one replaces it below.
                try {
                    // 重置后复用
                    mediaPlayer.reset()
                    return mediaPlayer
                } catch (e: Exception) {
                    try {
                        mediaPlayer.release()
                        KidsMediaUtil.logD("释放: ${mediaPlayer.hashCode()}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    playersById.remove(id)
                }
            }
            // 重新创建
            mediaPlayer = KidsMediaUtil.createPlayer()
            // Replaces any earlier entry, so the map holds at most one player per looping ID.
            playersById[id] = mediaPlayer
            return mediaPlayer
        }
        if (sharedPlayer != null) {
            return sharedPlayer!!
        }
        sharedPlayer = KidsMediaUtil.createPlayer()
        return sharedPlayer!!
    }

    /**
     * 添加全局播放监听器。
     *
     * @param onGlobalListener 监听器
     */
    fun addOnGlobalListener(onGlobalListener: OnGlobalListener) {
        globalListeners.add(onGlobalListener)
    }

    /**
     * 播放按钮点击音效。
     *
     * 音频 ID 由 [soundIdGetter] 提供。
     */
    @JvmStatic
    fun playClick() {
        // Does nothing until soundIdGetter is set.
        val getter = soundIdGetter ?: return
        play(null, getter.click, false, null)
    }

    /**
     * play 音频指定参数，增加播放结束回调
     *
     * @param context     上下文
     * @param soundId     音频ID
     * @param loop        是否循环播放本音频
     * @param onFinished  播放结束回调
     */
    @JvmStatic
    fun play(context: Any?, soundId: Int, loop: Boolean, onFinished: CallBack?) {
        try {
            // Every early exit below reports false through runOnMainThread rather than calling
            // onFinished inline.
            if (soundId == 0) {
                if (onFinished != null) {
                    KidsThreadUtil.runOnMainThread(Runnable {
                        onFinished.onComplete(false)
                    })
                }
                return
            }

            for (predicate in predicates) {
                if (!predicate.isEnable()) {
                    if (onFinished != null) {
                        KidsThreadUtil.runOnMainThread(Runnable {
                            onFinished.onComplete(false)
                        })
                    }
                    return
                }
            }


            var maxCount = 0
            if (soundId != 0) {
                // SparseIntArray.get returns 0 for unknown IDs, so IDs without a configured cap
                // are unlimited and skip the count bookkeeping.
                maxCount = maxPlays.get(soundId)
            }
            var count = 0
            if (maxCount > 0) {
                // 尝试次数限制
                count = playCounts.get(soundId)
                // Example: with a cap of 3 and 3 plays recorded, the request is refused; with 2
                // recorded, count becomes 3 but is stored only after the duplicate check passes.
                if (count >= maxCount) {
                    if (onFinished != null) {
                        KidsThreadUtil.runOnMainThread(Runnable {
                            onFinished.onComplete(false)
                        })
                    }
                    return
                }
                count++
            }
            var contextTemp = context
            if (contextTemp == null) {
                // A null context falls back to the current Activity; if there is none, all such
                // requests share one fallback key.
                contextTemp = ActivityManager.getCurrentActivity()
            }
            if (contextTemp is Context) {
                // A Context is reduced to its toString, so the map holds a string key rather than
                // the Context itself; other key types are used as given.
                contextTemp = contextTemp.toString()
            }
            val key: Any = contextTemp ?: ""
            // 播放列表
            val players: MutableList<Player> = playersByContext.getOrPut(key) {
                // A CopyOnWriteArrayList lets finish callbacks remove entries while this loop
                // iterates a snapshot.
                CopyOnWriteArrayList()
            }
            val iterator = players.iterator()
            val localizedKey: String? = null
            while (iterator.hasNext()) {
                val iPlayer = iterator.next()
                // 相同的非循环音频正在播放，或标签相同，则不重复播放
                if ((iPlayer.soundId != 0 && iPlayer.soundId == soundId && !iPlayer.looping) || iPlayer.tag != null && !iPlayer.tag.isNullOrEmpty() && iPlayer.tag == localizedKey) {
                    if (onFinished != null) {
                        KidsThreadUtil.runOnMainThread(Runnable {
                            onFinished.onComplete(false)
                        })
                    }
                    return
                }
            }

            // 更新播放次数
            if (count > 0) {
                // Only capped IDs reach this point with count above 0, so uncapped IDs never get a
                // playCounts entry.
                playCounts.put(soundId, count)
            }
            val mediaPlayer = getPlayer(soundId, loop)
            val iPlayer = Player(mediaPlayer, soundId, loop)
            // Looks up the list by key when playback finishes, so the removal acts on whatever
            // list is mapped to that key at that time.
            iPlayer.onFinished = CallBack { success ->
                playersByContext[key]?.remove(iPlayer)
                if (onFinished != null) {
                    KidsThreadUtil.runOnMainThread(Runnable {
                        onFinished.onComplete(success)
                    })
                }
                if (!loop && currentPlayer == iPlayer) {
                    currentPlayer = null
                }
            }
            // Added before the runnable is queued, so an identical non-looping request arriving
            // meanwhile is rejected as a duplicate.
            players.add(iPlayer)
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.SOUNDS, PlaySoundRunnable(loop, iPlayer))
            // Listeners fire once per accepted request right after queuing, not when the audio
            // begins.
            for (listener in globalListeners) {
                listener.onPlayStarted()
            }
        } catch (e: Exception) {
            // Exceptions are reported instead of thrown; on this path this method does not call
            // onFinished.
            KidsLog.reportThrowable(e, false)
        }
    }

}
