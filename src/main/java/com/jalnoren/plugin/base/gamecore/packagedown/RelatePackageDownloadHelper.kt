/*
 * Downloads a main package's related sub-packages one at a time before the main package is
 * started, keeping one Session per main package in sessions under its ident. downloadNextRelate
 * takes beans from the session queue, skips those already available and up to date, and puts the
 * rest into WorldDownloadManager. When the pending set empties, the session is dropped, a final
 * progress is posted, polling stops and onReady runs. updateMainProgress weights each sub-package
 * and the main package by file size and posts the result as a GameDownloadInfoEvent. Session
 * fields that change are read and written under lock.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

import android.text.TextUtils
import com.jalnoren.plugin.base.bean.PackageDownloadUrlBean
import com.jalnoren.plugin.base.gamecore.WorldGameManager
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo
import com.jalnoren.plugin.base.gamecore.download.DownloadBuilder
import com.jalnoren.plugin.base.gamecore.download.WorldDownloadManager
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.utils.event.GameDownloadInfoEvent
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.android.base.util.L
import io.reactivex.internal.subscribers.LambdaSubscriber
import java.util.concurrent.ConcurrentHashMap
import unnamed.DownloadFallback

/**
 * 游戏包关联子包下载辅助类
 *
 * 主包下载前，先检查并串行下载关联子包
 * 使用 Session 机制，每个 session 独立维护自己的进度数据，
 * 支持多个主包同时触发关联子包下载
 *
 * 进度聚合：主包进度 = 主包与所有关联子包按文件大小加权的进度，
 * 通过定时轮询上报聚合进度
 */
object RelatePackageDownloadHelper : ILog {

    /**
     * 单个 session 的完整状态
     * 每个主包触发关联子包下载时独立创建，下载完成后销毁
     */
    data class Session(
        val pendingIdents: LinkedHashSet<String>,
        val onReady: DownloadFallback,
        val onFail: DownloadFallback,
        val mainGameBean: GameAndVideoBean,
        val source: String?,
        /** 聚合用：ident -> fileSize，在创建时构建，不受下载推进影响 */
        val relateSizeMap: LinkedHashMap<String, Int>,
        /** 串行下载队列中的 bean 列表 */
        val pendingBeans: ArrayList<GameAndVideoBean>,
        /** 记录每个子包的最后已知进度（防止下载完成后进度丢失） */
        val lastRelateProgress: MutableMap<String, Int> = mutableMapOf(),
        /** LambdaSubscriber 引用，用于取消进度轮询 */
        var progressDisposable: LambdaSubscriber<*>? = null,
        /** session 创建时间 */
        val startTimeMs: Long = System.currentTimeMillis()
    )

    /** session 池：key=mainPackageIdent */
    val sessions = ConcurrentHashMap<String, Session>()
    /** session 相关数据的并发锁 */
    val lock = Any()
    val pendingRequests = ConcurrentHashMap<String, Any>()

    /**
     * Kotlin runs an object's init once, on first access, so events are only received after some
     * member of this helper has been touched.
     */
    init {
        // 监听下载信息事件
        KidsEventBus.register(this, GameDownloadInfoEvent::class.java, RelateDownloadEventHandler())
    }

    /**
     * 判断指定 ident 是否在已存在 session 的待下载关联子包列表中
     */
    fun hasPendingIdent(packageIdent: String): Boolean {
        // The lock is needed because pendingIdents is a plain LinkedHashSet; the ConcurrentHashMap
        // guards only the map, not the sets inside its sessions.
        return synchronized(lock) {
            sessions.values.any { it.pendingIdents.contains(packageIdent) }
        }
    }

    /**
     * 取消 session：停止 LambdaSubscriber，移除下载任务，清理 session
     */
    private fun cancelSession(session: Session, packageIdent: String) {
        // 停止进度轮询
        session.progressDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
            // Clearing the reference makes a second cancel of the same session skip the dispose
            // step.
            session.progressDisposable = null
        }
        // 移除下载任务
        val manager = WorldDownloadManager
        // This removes the placeholder task that RequestUrlsAndDownloadObserver stored under the
        // main ident; with an empty ident nothing is touched.
        if (!TextUtils.isEmpty(packageIdent)) {
            val info = manager.runningTasks.remove(packageIdent)
            if (info != null) {
                // The two-argument remove deletes the entry only while it still maps to the same
                // info object, so a newer entry under the same key is kept.
                manager.downloadInfos.remove(packageIdent, info)
            }
        }
        // 清理 session（仅在未被其他操作清理时）
        synchronized(lock) {
            // The identity check keeps a newer session registered under the same ident from being
            // removed by a cancel meant for an older one.
            if (sessions[packageIdent] === session) {
                sessions.remove(packageIdent)
            }
        }
    }

    /**
     * 计算并上报聚合进度
     * @param session 目标 session
     */
    fun updateMainProgress(session: Session) {
        // A copy taken under the lock lets the loop below run without holding it while other
        // threads change the set.
        val downloadingIdents = synchronized(lock) { session.pendingIdents.toSet() }
        val isMainAlreadyInstalled = WorldGameManager.getInstance().isInstalled(session.mainGameBean.ident)
        var totalBytes = 0L
        var downloadedBytes = 0L
        val progressDetail = mutableListOf<String>()
        for ((ident, relateSize) in session.relateSizeMap) {
            totalBytes += relateSize
            val isDownloading = downloadingIdents.contains(ident)
            val rawProgress = if (isDownloading) {
                WorldDownloadManager.getDownloadInfo(ident)?.progress
            } else {
                null
            }
            // Progress never goes down: the larger of the stored and current values is kept. If 60
            // was stored and the task has gone away, so rawProgress is null, 60 is still used.
            // Idents no longer pending count as 100.
            val progress = synchronized(lock) {
                if (!isDownloading) {
                    100
                } else {
                    val last = session.lastRelateProgress[ident] ?: 0
                    val newProgress = rawProgress ?: 0
                    val effective = last.coerceAtLeast(newProgress)
                    session.lastRelateProgress[ident] = effective
                    effective
                }
            }
            // Multiplying in Long before dividing avoids Int overflow and early truncation; a
            // 2,000,000-byte sub-package at 45% gives 900,000 bytes.
            val downloadedForThis = relateSize.toLong() * progress / 100
            downloadedBytes += downloadedForThis
            val doneMark = if (!isDownloading) "✓" else ""
            progressDetail.add("$ident=${progress}%${doneMark}(${downloadedForThis.formatFileSize()}/${relateSize.toLong().formatFileSize()})")
        }

        // 主包大小：如果已安装则跳过（自己管理进度上报）
        val mainSize = if (isMainAlreadyInstalled) 0L else session.mainGameBean.fileSize.toLong()
        totalBytes += mainSize

        // Guards against dividing by zero when every size is 0; the result is then reported as 0%.
        val aggregatedProgress = if (totalBytes > 0L) {
            (downloadedBytes * 100 / totalBytes).toInt()
        } else {
            0
        }

        logD(
            "主包进度聚合: %d%% (已下载%s/总%s) 明细: [%s] 主包=%s%s",
            aggregatedProgress,
            downloadedBytes.formatFileSize(),
            totalBytes.formatFileSize(),
            progressDetail.joinToString(", "),
            session.mainGameBean.fileSize.toLong().formatFileSize(),
            if (isMainAlreadyInstalled) "(已安装，主包进度自行上报)" else ""
        )

        val event = GameDownloadInfo(session.mainGameBean, null)
        event.openNotice = true
        // The event is posted for the main bean with state 1 and openNotice on, so the main
        // package shows as downloading while only its sub-packages move.
        event.state = 1
        event.progress = aggregatedProgress

        KidsEventBus.post(GameDownloadInfoEvent(event))
    }

    /**
     * 将本地记录标记为关联子包
     */
    fun markInnerPackage(packageIdent: String) {
        val gameInfo: RecentGameInfo? = WorldDataManager.getInstance().getGame(packageIdent)
        // Nothing is written when there is no local record or the flag is already set.
        if (gameInfo != null && !gameInfo.isInnerPackage) {
            gameInfo.isInnerPackage = true
            WorldDataManager.getInstance().putLocalGame(gameInfo)
            logD("已标记关联子包: %s", packageIdent)
        }
    }

    /**
     * 在指定 session 中串行下载下一个关联子包
     * 从 session.pendingBeans 取出下一个 bean 开始下载，
     * 如果已安装则自动向下一个推进
     */
    fun downloadNextRelate(session: Session, mainPackageIdent: String) {
        val bean: GameAndVideoBean? = synchronized(lock) {
            // Checking identity and popping the bean under one lock stops a replaced or removed
            // session from going on; an empty queue returns null and ends the call.
            if (sessions[mainPackageIdent] === session && session.pendingBeans.isNotEmpty()) {
                session.pendingBeans.removeAt(0)
            } else {
                null
            }
        }

        if (bean == null) return

        // 将本地记录标记为关联子包
        markInnerPackage(bean.ident)

        // 检查是否已安装：可用 且 版本匹配
        val installedGame = WorldDataManager.getInstance().getGame(bean.ident)
        // An installed, up-to-date sub-package is dropped from the pending set and the next one is
        // tried by recursion, so the call depth grows with each run of installed beans.
        if (installedGame != null && installedGame.isAvailable && installedGame.isUpToDate) {
            synchronized(lock) { session.pendingIdents.remove(bean.ident) }

            val allDownloadDone = synchronized(lock) { session.pendingIdents.isEmpty() }
            if (allDownloadDone) {
                // 关联子包全部下载完成，原子移除 session，再停止进度轮询并恢复主包
                synchronized(lock) { sessions.remove(mainPackageIdent) }
                logD("主包[%s]全部关联子包下载完成，开始下载主包", mainPackageIdent)
                updateMainProgress(session)
                cancelSession(session, mainPackageIdent)
                session.onReady.invoke()
                return
            } else {
                downloadNextRelate(session, mainPackageIdent)
                return
            }
        }

        // 当前关联子包已有下载任务在进行中，等待其完成
        val manager = WorldDownloadManager
        val existingInfo = manager.getDownloadInfo(bean.ident)
        // If a task already exists, the queue does not move on here; it advances only when
        // downloadNextRelate is called again.
        if (existingInfo != null) {
            logD("主包[%s]关联子包[%s]已有下载任务，等待完成事件", mainPackageIdent, bean.ident)
            return
        }

        // 启动下载
        logD("主包[%s]启动下一个关联子包[%s]", mainPackageIdent, bean.ident)
        val source = session.source
        // 记录重试参数
        val urlBean = PackageDownloadUrlBean()
        urlBean.canRetry = 1
        // Retry parameters for the sub-package are saved, with retry allowed, before it is queued.
        PackageDownloadRetryUtil.saveRetryParam(bean.ident, 0, PackageDownloadParam(bean, "", 0), urlBean)

        val builder = DownloadBuilder()
        builder.addParam("gameId", bean.ident)
        builder.openNotice = false
        builder.addParam("clickPosition", source)
        val params = builder.params
        val openNotice = builder.openNotice

        // 加入下载队列
        val waitingQueue = manager.waitingQueue
        L.d("Test666", "=========checkUnLock============107=============")
        if (manager.canDownload) {
            L.d("Test666", "=========checkUnLock============108=============")
            // Because openNotice was set to false on the builder above, a sub-package that is
            // already downloading adds nothing here.
            if (manager.isDownloading(bean.ident)) {
                if (openNotice) {
                    val noticeIdents = manager.noticeIdents
                    if (!noticeIdents.contains(bean.ident)) {
                        noticeIdents.add(bean.ident)
                    }
                }
            } else {
                val info = manager.createDownloadInfo(bean, params)
                if (info != null) {
                    info.openNotice = openNotice
                    // A key already in downloadingKeys keeps state 1 and is otherwise reset to 0.
                    // A new key is removed and added again, so it appears once, at the tail of the
                    // waiting queue.
                    if (manager.downloadingKeys.contains(info.key)) {
                        if (info.state != 1) {
                            info.state = 0
                        }
                    } else {
                        info.state = 0
                        waitingQueue.remove(info.key)
                        waitingQueue.add(info.key)
                    }
                    manager.downloadInfos[info.key] = info
                    manager.runningTasks.remove(info.key)
                }
            }
        } else {
            // 当前不允许下载，将 bean 放回队首，等待后续推进时再次取出
            synchronized(lock) { session.pendingBeans.add(0, bean) }
            return
        }
        logD("关联子包[%s]开始下载, 大小=%s", bean.ident, bean.fileSize.toLong().formatFileSize())
    }

    /**
     * 格式化文件大小
     */
    private fun Long.formatFileSize(): String {
        // For example, 1,572,864 gives "1.5MB", 2048 gives "2.0KB" and 500 gives "500B".
        return when {
            this >= 1024 * 1024 -> "%.1fMB".format(this / (1024.0 * 1024.0))
            this >= 1024 -> "%.1fKB".format(this / 1024.0)
            else -> "${this}B"
        }
    }

    override fun getLogTag(): KidsLogTag = KidsLogTag.GamePackage
    override fun getLogSubTag(): String = "关联子包"
}
