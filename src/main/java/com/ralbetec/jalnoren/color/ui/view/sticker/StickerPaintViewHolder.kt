/*
 * A grid cell for one sticker template: it shows the template's preview image and, on top of it,
 * overlays that reflect the state of the template's package download. onBindData stores the item
 * and a finish callback, loads the preview with Glide, and then either hides every overlay for an
 * installed package or asks the PACKAGE_DOWN download manager for its current info. While the cell
 * is attached to a window it listens on KidsRxBus for download progress and network changes and
 * sends each result through updateDownloadState. On detach it drops those listeners. item and
 * onFinishCallback are written by onBindData and read later by the bus callbacks.
 */
package com.ralbetec.jalnoren.color.ui.view.sticker

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemStickerPaintBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.data.StickerTemplateData
import com.ralbetec.jalnoren.color.util.DrawableCache

/**
 * The holder registers itself as an attach listener on its own item view, so bus subscriptions
 * exist only while the cell is on screen.
 */
internal class StickerPaintViewHolder(parent: ViewGroup) :
    QuickViewHolder(R.layout.color_item_sticker_paint, parent), View.OnAttachStateChangeListener {
    val binding: ColorItemStickerPaintBinding = ColorItemStickerPaintBinding.bind(itemView)
    /**
     * Stays null until the first onBindData call, and updateDownloadState does nothing while it is
     * null.
     */
    var item: StickerTemplateData? = null
    /**
     * Starts as a no-op, so a finish event that arrives before any bind calls nothing harmful.
     */
    private var onFinishCallback: () -> Unit = {}

    init {
        itemView.addOnAttachStateChangeListener(this)
    }

    /**
     * Turns download info into the visibility of four overlays: the start icon, the translucent
     * cover, the error icon and the progress ring. Null info means no download is recorded, so
     * only the start icon shows.
     */
    private fun updateDownloadState(packageDownloadInfo: PackageDownloadInfo?) {
        if (item == null) return
        val viewBinding: ColorItemStickerPaintBinding = binding
        if (packageDownloadInfo == null) {
            viewBinding.ivDownStart.setVisible(true)
            viewBinding.viewTrans.visibility = View.GONE
            viewBinding.ivDownError.visibility = View.GONE
            viewBinding.cpbDownload.visibility = View.GONE
            return
        }
        // Every download event arrives on the same bus channel, so the URL check makes a recycled
        // cell ignore events for packages it no longer shows.
        if (!item?.packUrl.equals(packageDownloadInfo.url)) {
            return
        }
        val downloadState = packageDownloadInfo.downloadState
        // Multiplying before dividing keeps integer division from dropping to 0. For example,
        // progress 512000 of total 2048000 gives 51200000 / 2048000 = 25. A total of zero leaves
        // the value at 1.
        if (downloadState == 0 || downloadState == 1) {
            var i = 1L
            if (packageDownloadInfo.total != 0L) {
                i = packageDownloadInfo.progress * 100 / packageDownloadInfo.total
            }
            val progress = i.toInt()
            viewBinding.ivDownStart.visibility = View.GONE
            viewBinding.viewTrans.setVisible(true)
            viewBinding.ivDownError.visibility = View.GONE
            viewBinding.cpbDownload.setVisible(true)
            viewBinding.viewTrans.background = DrawableCache.downErrorBgRoundDrawable
            viewBinding.cpbDownload.progress = progress
            return
        } else if (downloadState == 2) {
            viewBinding.ivDownStart.setVisible(true)
            viewBinding.viewTrans.visibility = View.GONE
            viewBinding.ivDownError.visibility = View.GONE
            viewBinding.cpbDownload.visibility = View.GONE
            return
        } else if (downloadState == 4) {
            viewBinding.ivDownStart.visibility = View.GONE
            viewBinding.viewTrans.visibility = View.GONE
            viewBinding.ivDownError.visibility = View.GONE
            viewBinding.cpbDownload.visibility = View.GONE
            return
        } else if (downloadState == 5) {
            viewBinding.ivDownStart.visibility = View.GONE
            viewBinding.viewTrans.setVisible(true)
            viewBinding.ivDownError.setVisible(true)
            viewBinding.cpbDownload.visibility = View.GONE
            KidsLogUtil.logRelease("PrincessColor download fail: " + packageDownloadInfo.errorMsg)
            // A message that contains "No space" or starts with "1000-" gets the no-disk toast.
            // Any other failure gets one of two toasts, depending on whether the network is
            // connected.
            if (packageDownloadInfo.errorMsg.contains("No space") || packageDownloadInfo.errorMsg.startsWith(
                    "1000-"
                )
            ) {
                KidsToastUtil.showToastRes(R.string.model_download_no_disk, Toast.LENGTH_SHORT)
                return
            } else {
                KidsToastUtil.showToastRes(
                    if (KidsNetUtil.isConnected()) R.string.model_download_error else R.string.model_download_error_no_net,
                    Toast.LENGTH_SHORT
                )
                return
            }
        } else {
            return
        }
    }

    fun onBindData(
        item: StickerTemplateData,
        isInstall: Boolean,
        onDownFinish: () -> Unit,
    ) {
        this.item = item
        // The callback is replaced on each bind, so a finish event always reaches the callback of
        // the item bound most recently.
        onFinishCallback = onDownFinish
        val viewBinding: ColorItemStickerPaintBinding = binding
        val highlightView = viewBinding.vContent
        val paintImageView = viewBinding.ivSticker
        highlightView.background = DrawableCache.stickerItemBackground
        // A Glide failure is only logged, so the overlay state below is still applied.
        try {
            Glide.with(paintImageView).load(KidsPathHelper.toAssetUrl(item.preview))
                .into(paintImageView)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
        if (isInstall) {
            viewBinding.ivDownStart.visibility = View.GONE
            viewBinding.viewTrans.visibility = View.GONE
            viewBinding.ivDownError.visibility = View.GONE
            viewBinding.cpbDownload.visibility = View.GONE
            return
        }
        val instance: PackageDownloadManager = PackageDownloadManager.getInstance(
            PackageDownloadInstanceEnum.PACKAGE_DOWN
        )
        // This sets the first state from the manager's snapshot. Later changes come only through
        // the bus while the cell is attached.
        updateDownloadState(instance.getDownloadInfo(item.packUrl))
    }

    override fun onViewAttachedToWindow(v: View) {
        // Both subscriptions are keyed on this holder, so one unregister call on detach removes
        // them together.
        KidsRxBus.observeEvent(this, KidsEvent.DOWNLOAD_PROGRESS) { obj: Any ->
            val info = obj as PackageDownloadInfo
            updateDownloadState(info)
            // StickerManager posts 999 once the package is unzipped and ready to use.
            if (info.downloadState == 999 && item?.packUrl == info.url) onFinishCallback()
        }
        // Network state changed: refresh the download state of the bound item
        KidsRxBus.observeEvent(this, KidsEvent.NET_WIFI) {
            // Nothing has been bound yet, so there is no URL to look up.
            val currentItem = item ?: return@observeEvent
            updateDownloadState(
                PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
                    .getDownloadInfo(currentItem.packUrl)
            )
        }
    }

    /**
     * This pairs with the subscriptions made on attach, so a detached cell receives no further
     * events.
     */
    override fun onViewDetachedFromWindow(v: View) {
        KidsRxBus.unregister(this)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
