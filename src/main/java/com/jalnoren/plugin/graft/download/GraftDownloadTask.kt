/*
 * Keeps one GraftDownloadList per graftType in a ConcurrentHashMap and edits single items inside
 * it. Each item update looks up the list by graftType, then walks its items for the first whose
 * fileName equals graftResKey, which is the resType that GraftDownloadManager sets. A missing list
 * or no matching item leaves the data unchanged. Progress and finished updates then call
 * updateProgress on the list so its totals follow, but filePath updates do not.
 */
package com.jalnoren.plugin.graft.download

import android.text.TextUtils
import com.jalnoren.plugin.graft.bean.GraftDownloadData
import com.jalnoren.plugin.graft.bean.GraftDownloadList
import java.util.concurrent.ConcurrentHashMap

/**
 * 子包下载任务表：graftType -> 下载列表
 */
class GraftDownloadTask : ConcurrentHashMap<String, GraftDownloadList?>() {


    /**
     * 新建或更新一个的下载任务
     *
     * @param graftType         子包类型
     * @param graftDownloadList 下载的资源
     */
    fun putGraftTypeDown(graftType: String, graftDownloadList: GraftDownloadList) {
        put(graftType, graftDownloadList)
    }


    fun removeGraftTypeDown (graftType: String) {
        remove(graftType)
    }

    /**
     * 获取当前资源的进度
     *
     * @param graftType 子包类型
     * @param graftResKey
     */
    fun getCurProcess(graftType: String, graftResKey: String?): Int {
        // Returns 0 both when the group or item is missing and when the item's progress really is
        // 0.
        val downList = get(graftType)
        if (downList != null) {
            for (data in downList.items) {
                if (TextUtils.equals(graftResKey, data.fileName)) {
                    return data.progress
                }
            }
        }
        return 0
    }

    /**
     * Only the first matching item changes, but updateProgress runs whenever the list exists, even
     * if no item matched.
     */
    fun updateProcess(graftType: String, graftResKey: String?, process: Int) {
        val downList = get(graftType)
        if (downList != null) {
            for (data in downList.items) {
                if (TextUtils.equals(graftResKey, data.fileName)) {
                    data.progress = process
                    break
                }
            }
            downList.updateProgress()
        }
    }

    /**
     * 资源替换之后更新路径
     */
    fun updateLastResFilePath(graftType: String, graftResKey: String?, lastResFilePath: String?) {
        val downList = get(graftType)
        if (downList != null) {
            for (data in downList.items) {
                if (TextUtils.equals(graftResKey, data.fileName)) {
                    data.filePath = lastResFilePath
                    break
                }
            }
        }
    }

    /**
     * 解压成功后更新解压状态
     */
    fun updateUnZipSucc(graftType: String, graftResKey: String?, unZipSucc: Boolean) {
        val downList = get(graftType)
        if (downList != null) {
            for (data in downList.items) {
                if (TextUtils.equals(graftResKey, data.fileName)) {
                    data.finished = unZipSucc
                    break
                }
            }

            downList.updateProgress()
        }
    }


    /**
     * An error on any one item marks the whole list failed through onDownloadFailed; with no list
     * for the group, nothing happens.
     */
    fun updateErrorInfo(graftType: String, graftResKey: String?, errorInfo: String?) {
        val downList = get(graftType)
        if (downList == null) {
            return
        }

        downList.onDownloadFailed()
    }


    /**
     * 获取下载的状态，无任务时为 0
     */
    fun getDownloadState(graftType: String?): Int {
        // A null graftType, a missing entry or a null value all give 0, the same result as a list
        // whose state is 0.
        return graftType?.let { get(it) }?.state ?: 0
    }

}
