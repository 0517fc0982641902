/*
 * A RecyclerView view holder for photo-frame items in a sticker list. It shows the preview image,
 * the pay tag and the selection highlight, and it mirrors download progress onto its overlay
 * views. onBindData stores the item that collectDownloadState later reads when its coroutine runs.
 * While the view is attached, the holder listens for ad and payment-confirmation events that
 * refresh the whole adapter, and it collects the item's download-state flow. Detaching unregisters
 * the bus listeners.
 */
package com.ralbetec.jalnoren.color.ui.view.sticker

import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.lifecycleScope
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.AdEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemStickerFrameBinding
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import com.ralbetec.jalnoren.color.helper.PhotoFrameDownloadHelper
import com.ralbetec.jalnoren.color.util.DrawableCache

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhotoFrameViewHolder(parent: ViewGroup) : QuickViewHolder(R.layout.color_item_sticker_frame, parent),
    View.OnAttachStateChangeListener {

    companion object{
        const val defaultState = 0
    }

    /**
     * Coroutine that collects the download state; each call to collectDownloadState replaces it.
     */
    var job: Job? = null

    val binding: ColorItemStickerFrameBinding

    var item: PhotoFrameItem? = null

    /**
     * Null when the holder is not bound to a StickerAdapter; the selection checks then compare
     * null with a position and come out false.
     */
    val adapter: StickerAdapter?
        get() = bindingAdapter as? StickerAdapter

    init {
        binding = ColorItemStickerFrameBinding.bind(itemView)
        // The padding is given in scaled units through scaleInt, so it follows the screen scale
        // rather than raw pixels.
        binding.ivSticker.setPadding(5.scaleInt, 5.scaleInt, 5.scaleInt, 5.scaleInt)
        // Registers the holder itself, so attach and detach drive the bus subscriptions and the
        // download collection.
        itemView.addOnAttachStateChangeListener(this)
    }

    // Hides every download indicator
    private fun setupNoneState() {
        binding.ivDownStart.visibility = View.GONE
        binding.viewTrans.visibility = View.GONE
        binding.ivDownError.visibility = View.GONE
        binding.cpbDownload.visibility = View.GONE
    }

    fun collectDownloadState() {
        // Cancels the previous collector so that a recycled holder stops updating its views for an
        // earlier item.
        job?.cancel()
        job = itemView.lifecycleScope().launch {
            // With no bound item, the coroutine ends without touching any views.
            item?.let { kidsSticker->
                if(KidsPathHelper.isAssetUrl(kidsSticker.previewImg)){
                    setupNoneState()
                    return@launch
                }
                PhotoFrameDownloadHelper.downStateFlow(kidsSticker)
                    .collect { info ->
                        binding.cpbDownload.progress = info.progress

                        // State codes: 1 shows the translucent overlay and the progress ring, 2
                        // and 5 hide everything, 3 shows the error icon, and any other value shows
                        // the download-start icon.
                        when(info.state){
                            // downloading
                            1->{
                                binding.ivDownStart.visibility = View.GONE
                                binding.viewTrans.setVisible(true)
                                binding.ivDownError.visibility = View.GONE

                                binding.cpbDownload.setVisible(true)
                                binding.viewTrans.background = DrawableCache.downErrorBgRoundDrawable
                            }
                            2, 5->{
                                setupNoneState()

                                // Only on state 2, and only if this holder's position is the
                                // adapter's selectedPosition, setSelected is called again for that
                                // position.
                                if(info.state == 2){
                                    if(adapter?.selectedPosition == bindingAdapterPosition){
                                        adapter?.setSelected(bindingAdapterPosition)
                                    }
                                }
                            }
                            // download failed
                            3->{
                                binding.ivDownStart.visibility = View.GONE
                                binding.viewTrans.visibility = View.GONE
                                binding.ivDownError.setVisible(true)
                                binding.cpbDownload.visibility = View.GONE

                                binding.viewTrans.background = DrawableCache.downErrorBgRoundDrawable
                            }
                            else->{
                                binding.ivDownStart.setVisible(true)
                                binding.viewTrans.visibility = View.GONE
                                binding.ivDownError.visibility = View.GONE

                                binding.cpbDownload.visibility = View.GONE
                            }
                        }
                    }
            }

        }
    }

    fun onBindData(data: PhotoFrameItem) {
        item = data
        binding.ivVipTag.setVisible(data.isPay)
        KidsGlideImageLoader.getInstance().loadImage(binding.ivSticker, data.previewImg)
        binding.ivSticker.setBackgroundDrawable(DrawableCache.stickerItemBackground)
        // The highlight is shown only when this position equals selectedPosition, and the PAG
        // asset is loaded only in that same case.
        binding.kivHighlight.setVisible(adapter?.selectedPosition == bindingAdapterPosition)
        adapter?.let {
            if(bindingAdapterPosition == it.selectedPosition){
                binding.kivHighlight.setAssetsPath("pag/frame_highlight.pag")
            }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // Both subscriptions use this holder as the key that KidsRxBus.unregister later removes,
        // and each event redraws every item through notifyDataSetChanged.
        KidsRxBus.subscribeClassOnMain(this, AdEvent::class.java) {
            adapter?.notifyDataSetChanged()
        }
        KidsRxBus.observeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM) {
            adapter?.notifyDataSetChanged()
        }
        // Collection restarts on every attach, so a reattached holder picks up the current
        // download state.
        collectDownloadState()
    }

    override fun onViewDetachedFromWindow(v: View) {
        KidsRxBus.unregister(this)
    }
}
