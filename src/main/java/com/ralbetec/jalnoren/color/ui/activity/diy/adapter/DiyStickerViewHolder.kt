/*
 * Shows one sticker paint's cover, VIP tag, new tag, last-time mark and download state, and starts
 * its package download. Binding picks the state from the first check that matches: the item's
 * isDownload flag, a sticker on disk matching its MD5 according to ThemePathHelper, a download the
 * PACKAGE_DOWN manager already tracks, and otherwise Waiting. While attached, the holder registers
 * four KidsRxBus observers keyed to itself, and their consumers call back into onHostCall or reach
 * the holder. download() posts progress and failure as DOWNLOAD_PROGRESS events and hands finished
 * files to DiyStickerUnzipTask on the GAME_UNZIP single thread.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

import android.view.ViewGroup
import android.widget.Toast
import com.jalnoren.color.download.PackageDownloadCallback
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKeyTheme
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemDiyStickerPaintBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.ui.view.DiyDownloadStateView
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import java.io.File
import unnamed.DiyStickerEventConsumer
import unnamed.DiyStickerHolderConsumer
import unnamed.DiyStickerUnzipTask
import unnamed.HostCall
import com.jalnoren.color.utils.rxbus.event.DiyStickerLastTimeEvent

class DiyStickerViewHolder(parent: ViewGroup) :
    QuickViewHolder(R.layout.color_item_diy_sticker_paint, parent), HostCall {
    val binding = ColorItemDiyStickerPaintBinding.bind(itemView)
    /**
     * The last bound item, null before the first bind. Bus callbacks read it because they can
     * arrive while the holder shows a different item.
     */
    var item:DiyStickerPaintItem? = null

    fun onBindViewHolder(item: DiyStickerPaintItem, itemWidth: Int) {
        this.item = item
        val imageView = binding.themeImage
        val stateView = binding.downloadState
        imageView.load(
            itemWidth,
            item.dataBean.cover,
            item.previewPath,
            ""
        )

        // The last-time mark shows only on the item whose paintId matches the cached
        // DiyStickerLastUpdateId.
        binding.lastTime.setVisible(SpCacheUtils.getCached(SpKeyTheme.DiyStickerLastUpdateId) == item.dataBean.paintId)
        MainThemeListHelper.setupDebugText(this, item.dataBean.paintId)
        imageView.setVipTag(item.dataBean.isPay)
        // Called after item is assigned because updateNewTag reads the field, not the parameter.
        updateNewTag()

        if (item.isDownload) {
            stateView.setState(DiyDownloadStateView.State.Success)
            return
        }

        // Checks the files on disk against the expected MD5, which covers items whose isDownload
        // flag is not yet set.
        if (ThemePathHelper.isStickerDownload(
                item.dataBean.paintId,
                item.dataBean.fileMd5Value
            )
        ) {
            stateView.setState(DiyDownloadStateView.State.Success)
            return
        }

        // Looked up by download URL; a non-null result means a download for this item is in
        // progress or recorded, so its state is shown.
        val info = PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
            .getDownloadInfo(item.dataBean.downUrl)
        if (info != null) {
            updateDownloadState(info)
            return
        }
        stateView.setState(DiyDownloadStateView.State.Waiting)
    }

    fun onViewAttachedToWindow(adapter: DiyStickerPaintsAdapter) {
        // All four registrations use this holder as the key, so the single unregister on detach
        // removes them all.
        KidsRxBus.observeDiyStickerLastTime(this, DiyStickerHolderConsumer(adapter, this))
        KidsRxBus.observeEvent(this, KidsEvent.DOWNLOAD_PROGRESS, DiyStickerHolderConsumer(this, adapter))
        KidsRxBus.observeEvent(this, KidsEvent.NET_WIFI, DiyStickerEventConsumer(this, 0))
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java, DiyStickerEventConsumer(this, 1))
    }

    /**
     * DiyStickerHolderConsumer's call (made with the adapter first: the last-time observer): the last-saved sticker shows its mark.
     * DiyStickerEventConsumer 0 (NET_WIFI): a network change shows the bound item's current download state. DiyStickerEventConsumer 1
     * (AdEvent after the host's reward ad): a reward earned for this holder's sticker, the one the subscribe popup asked about
     * (PluginGraftSubscribe keeps its product and paintId as the pending unlock), unlocks it.
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        if (from == DiyStickerHolderConsumer::class.java) {
            binding.lastTime.setVisible((args[0] as DiyStickerLastTimeEvent).paintId == item?.dataBean?.paintId)
        } else if (from == DiyStickerEventConsumer::class.java && which == 0) {
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
                .getDownloadInfo(item?.dataBean?.downUrl)?.let { updateDownloadState(it) }
        } else if (from == DiyStickerEventConsumer::class.java && which == 1) {
            val paintId = item?.paintId ?: return null
            if ((args[0] as AdEvent).isReward && UnlockHelper.inUnlockProcess("princess_accessorydesign", paintId)) {
                UnlockHelper.onAdUnlock(paintId)
            }
        }
        // Every branch returns null; callers get no value back.
        return null
    }

    fun onViewDetachedFromWindow() {
        KidsRxBus.unregister(this)
    }

    fun updateNewTag() {
        // Hidden when no item is bound.
        binding.newTag.setVisible(item?.showNewTag ?: false)
    }

    fun download(item:DiyStickerPaintItem) {
        val paintId = item.dataBean.paintId
        val downUrl = item.dataBean.downUrl
        val fileMd5Value = item.dataBean.fileMd5Value
        // The target path is the sticker download directory plus the last URL segment: a URL
        // ending in "/pack.zip" saves to "<dir>/pack.zip". A URL with no slash gives lastIndexOf
        // -1, so substring(0) uses the whole URL.
        val info = PackageDownloadInfo(downUrl).apply {
            val downFile = File(ThemePathHelper.getDiyStickerDownPath())
            targetUrl = "${downFile}/${
                downUrl.substring(
                    downUrl.lastIndexOf("/") + 1
                )
            }"
        }
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
            .startDownload(object : PackageDownloadCallback() {
                override fun onFailure(errorMsg: String?, errorCode: Int) { //下载失败
                    // Failure is stored as state 5 with errorMsg "code-msg", which
                    // updateDownloadState uses to choose a toast.
                    info.downloadState = 5
                    info.errorMsg = "$errorCode-$errorMsg"
                    KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, info)
                }

                override fun onProgress(currentBytes: Long, totalBytes: Long) { //下载进度
                    // Posts only once whole percent progress reaches at least 1. With 1000 total
                    // bytes, 5 bytes gives 0 and posts nothing, while 10 bytes gives 1 and posts.
                    if (currentBytes * 100 / totalBytes > 0) {
                        KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, info)
                    }
                }

                override fun onCancel(packageDownloadInfo: PackageDownloadInfo?) { //下载取消
                }

                override fun onFinish(//下载完成
                    packageDownloadInfo: PackageDownloadInfo?,
                    downloadFile: File?
                ) {
                    // Unzipping runs only when both the info and the file are present. The
                    // single-thread tag runs unzip tasks one at a time.
                    if (packageDownloadInfo != null && downloadFile != null) {
                        KidsThreadUtil.executeInSingle(
                            KidsThreadUtil.SingleTag.GAME_UNZIP,
                            DiyStickerUnzipTask(downloadFile, paintId, fileMd5Value, packageDownloadInfo, item)
                        )
                    }
                }

                override fun onPause(packageDownloadInfo: PackageDownloadInfo?) { //下载暂停
                }
            }, info)
    }

    fun updateDownloadState(info: PackageDownloadInfo) {
        val item = this.item
        // Ignores info for other URLs, since a download can still report after the holder was
        // rebound to another item.
        if (item == null || item.dataBean.downUrl != info.url) return
        val stateView = binding.downloadState
        when (info.downloadState) {
            0, 1 -> {
                // Starts at 1 so a download with an unknown total of 0 still shows progress. With
                // progress 250 and total 1000, the value is 25.
                var progress: Long = 1
                if (info.total != 0L) {
                    progress = info.progress * 100 / info.total
                }
                stateView.setState(DiyDownloadStateView.State.Downloading(progress.toInt()))
            }
            4 -> {
                stateView.setState(DiyDownloadStateView.State.Success)
            }
            2 -> {
                stateView.setState(DiyDownloadStateView.State.Waiting)
            }
            5 -> {
                stateView.setState(DiyDownloadStateView.State.Error)
                KidsLogUtil.logRelease("PrincessColor download fail: ${info.errorMsg}")
                // A "No space" message or a "1000-" code prefix shows the disk-space toast. Any
                // other failure shows a network or a generic error toast, depending on whether the
                // device is connected.
                if (info.errorMsg.contains("No space") || info.errorMsg.startsWith("1000-")) {
                    KidsToastUtil.showToastRes(R.string.model_download_no_disk, Toast.LENGTH_SHORT)
                } else {
                    KidsToastUtil.showToastRes(if (KidsNetUtil.isConnected()) R.string.model_download_error else R.string.model_download_error_no_net, Toast.LENGTH_SHORT)
                }
            }
        }
    }

}
