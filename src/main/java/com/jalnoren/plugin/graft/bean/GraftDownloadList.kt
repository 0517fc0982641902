/*
 * Tracks one graft type's download as a list of GraftDownloadData items with a combined progress
 * and state. The download code calls updateProgress as items change; while unfinished it posts a
 * GraftDownloadInfoEvent carrying STATE_DOWNLOADING. On completion it swaps the stored MD5 and
 * path preferences to the new files, deletes temporary files and superseded directories, drops the
 * task from GraftDownloadManager.downloadTasks, sets STATE_SUCCESS, refreshes the type's
 * GraftResource and posts the event. onDownloadFailed instead sets STATE_FAILED_FINISH, drops the
 * task, posts the event and plays a sound and toast.
 */
package com.jalnoren.plugin.graft.bean

import android.text.TextUtils
import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.utils.event.GraftDownloadInfoEvent
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.base.utils.sound.SoundType
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGraft
import com.jalnoren.plugin.graft.core.GraftResourceManager
import com.jalnoren.plugin.graft.download.GraftDownloadManager
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.FileUtils
import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * Description：接枝包下载内部实体类
 */

class GraftDownloadList(
    /** 下载包类型 */
    val graftType: String
) {
    /**
     * state starts at 0, which is none of these constants, until updateProgress or
     * onDownloadFailed sets it.
     */
    companion object {
        /** 接枝包下载中 */
        const val STATE_DOWNLOADING = 1

        /** 接枝包下载完成 */
        const val STATE_SUCCESS = 3

        /** 接枝包下载被终止 */
        const val STATE_FAILED_FINISH = 10
    }

    /** 总进度 */
    var progress = 0

    /** 状态 */
    var state = 0

    //下载总包列表
    val items: MutableList<GraftDownloadData> = Collections.synchronizedList(ArrayList())

    /**
     * 更新下载进度
     */
    fun updateProgress() {
        // Finished items add their whole share, weight*100, and unfinished ones add
        // 0.9*weight*progress. Example: a finished item of weight 0.4 gives 40, and an unfinished
        // one of weight 0.6 at 50 % gives 27, so the total is 67.
        var allFinished = true
        // Each item's share is truncated to an int, so three finished items of weight 0.333 sum to
        // 99; the allFinished check below still forces 100.
        var allProcess = 0
        for (data in items) {
            if (data.finished) {
                allProcess += (data.weight * 100).toInt()
            } else {
                allProcess += (0.9 * data.weight * data.progress).toInt()
                allFinished = false
            }
        }
        progress = allProcess
        // An empty items list leaves allFinished true, so it completes at once.
        if (allFinished || allProcess > 100) {
            progress = 100
        }

        //正在进行则直接返回不做任何处理
        if (!allFinished && progress < 100) {
            // Completion runs only once progress is 100, whether every item finished or the summed
            // total reached 100.
            KidsLog.logInfo(KidsLogTag.DownloadGame, "【结果】发送当前整体进度通知 allProcess = %s", progress)
            state = STATE_DOWNLOADING
            KidsEventBus.post(GraftDownloadInfoEvent(this))
            return
        }
        KidsLog.logInfo(KidsLogTag.DownloadGame, "【结果】全部下载解压成功！allProcess=%s", progress)

        // 删除包历史资源
        val deleteDirSave = ArrayList<String>()
        val deleteDirSpSave = ArrayList<String>()
        // Preference keys are the graft type plus an underscore: GraftMD5 is keyed by file name
        // and GraftPath by MD5.
        val prefix = graftType + "_"
        for (data in items) {
            //删除旧的包
            val oldMD5 = KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftMD5, prefix + data.fileName) as String
            // When the stored MD5 for this file name differs from the new one, the old path and
            // MD5 are queued for removal.
            if (!TextUtils.equals(oldMD5, data.md5)) {
                val path = KidsSpUtil.getValueOrDefault(SpKeyGraft.GraftPath, prefix + oldMD5) as String
                deleteDirSave.add(path)
                deleteDirSpSave.add(oldMD5)
            }

            //保存包的配置 md5 path 信息
            KidsSpUtil.putValueWithSuffix(SpKeyGraft.GraftMD5, prefix + data.fileName, data.md5!!)
            // Written after the comparison above, so the read sees the previous MD5; md5 and
            // filePath must be set on every item.
            KidsSpUtil.putValueWithSuffix(SpKeyGraft.GraftPath, prefix + data.md5, data.filePath!!)
        }

        // 删除临时文件
        for (data in items) {
            // Temporary files are removed for every item, changed or not.
            FileUtils.delete(data.localPath)
        }

        // 删除旧的包
        for (path in deleteDirSave) {
            // Deletion scope depends on the path: for "/a/b/resource/x" the directory "/a/b" is
            // removed.
            if (path.contains("/resource/", false)) {
                //删除 resource 前的目录
                val resIndex = path.indexOf("/resource/")
                val str = path.substring(0, resIndex)
                val graftTempFile = File(str)
                if (graftTempFile.exists() && graftTempFile.isDirectory) {
                    FileUtils.delete(graftTempFile)
                }
            } else if (path.contains("/${"language"}/", false)) {
                //删除 language 语言目录
                val file = File(path)
                // For "/d/language/en" the parent "/d/language" is deleted.
                val parentFile = file.parentFile //删除语言目录，上面检测到有更新文件列表就是整个语言目录重新下载
                if (parentFile != null && parentFile.exists() && parentFile.isDirectory) {
                    FileUtils.delete(parentFile)
                }
            } else {
                FileUtils.delete(path) //默认情况，直接删除当前地址
            }
        }

        // 删除历史 MD5 => path 映射
        for (md5 in deleteDirSpSave) {
            // Stale MD5 to path entries are removed only after their directories are deleted.
            KidsSpUtil.removeValueWithSuffix(SpKeyGraft.GraftPath, prefix + md5)
        }

        // 从队列中移除
        GraftDownloadManager.downloadTasks.removeGraftTypeDown(graftType)

        KidsLog.logInfo(KidsLogTag.DownloadGame, "【结果】本地保存配置和删除旧数据完成，发送成功通知！ allProcess = %s", progress)
        // 更新状态
        state = STATE_SUCCESS

        //更新资源包资源
        GraftResourceManager.getResource(graftType).refresh()
        // The refresh runs before the post, so the resource's flags are already updated when the
        // event is sent.
        KidsEventBus.post(GraftDownloadInfoEvent(this))
    }

    /**
     * 下载失败。
     */
    fun onDownloadFailed() {
        // Set before the post so the event carries the failed state.
        state = STATE_FAILED_FINISH
        GraftDownloadManager.downloadTasks.removeGraftTypeDown(graftType)
        KidsEventBus.post(GraftDownloadInfoEvent(this))
        KidsSoundManager.playSound(SoundType.DownloadFail)
        //弹出 Toast 提示
        if (KidsNetUtil.isConnected(true)) {
            // The message depends on connectivity: a download-failed text when connected,
            // otherwise a no-network text.
            ToastUtil.showToastResource(R.string.download_failed)
        } else {
            ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.net_nonet_try))
        }
    }
}
