/*
 * Binds the home tab bar: each ClassifyTagInfo becomes an item that shows either a static icon or
 * an animated selected icon, depending on whether it sits at the selected position.
 * setSelectedItem moves the selection and rebinds only the old and new rows. convert then picks
 * the image to show. The animated view's tag holds the URL last loaded into it, so a reselected
 * tab can replay it without reloading. Unselected tabs preload their selected image into that view
 * ahead of time.
 */
package com.ralbetec.jalnoren.world.view.main

import android.view.View
import com.jalnoren.bean.WorldStyleFieldDataBean
import com.jalnoren.gamecore.bean.ClassifyTagInfo
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.image.glide.KidsImageView
import com.jalnoren.world.component.util.image.load.KidsImageLoadCallback
import com.jalnoren.world.component.util.image.load.KidsImageLoadException
import com.jalnoren.world.component.util.image.load.KidsImageLoadResult
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.plugin.world.R

/**
 * 首页Tab适配器
 *
 */
class MainTabAdapter : BaseQuickAdapter<ClassifyTagInfo, BaseViewHolder>(R.layout.world_item_main_tab_layout) {
    /**
     * 当前选中的位置
     */
    var selectedPosition = 0

    /**
     * 设置选中的item
     *
     * @param position 选中位置
     */
    fun setSelectedItem(position: Int) {
        if (selectedPosition == position) {
            // 如果已经选中,不再重复设置
            return
        }
        val lastSelectedPosition = selectedPosition
        selectedPosition = position

        // A negative previous selection skips its notify. selectedPosition is public, so callers
        // can set it to any value.
        if (lastSelectedPosition >= 0) {
            notifyItemChanged(lastSelectedPosition)
        }

        notifyItemChanged(position)
    }

    /**
     * 获取指定位置item
     *
     * @param position item位置
     * @return 对应位置item
     */
    fun getTagInfo(position: Int): ClassifyTagInfo? {
        // An out-of-range position, including any position on an empty list, returns null instead
        // of throwing.
        return if (position in data.indices) {
            data[position]
        } else null
    }

    /**
     * 设置数据
     *
     * @param mData 数据
     */
    fun setData(mData: List<ClassifyTagInfo>?) {
        val dataSize = data.size
        // Old rows are reported as removed before the new list is added. Null or empty input
        // leaves the adapter empty.
        if (dataSize > 0) {
            data.clear()
            notifyItemRangeRemoved(0, dataSize)
        }
        if (!mData.isNullOrEmpty()) {
            data.addAll(mData)
            notifyDataSetChanged()
        }
    }

    /**
     * 更新UI
     *
     * @param holder 数据holder
     * @param data   Tab数据
     */
    override fun convert(holder: BaseViewHolder, data: ClassifyTagInfo) {
        val info = data
        // Selection compares the holder's current adapter position with selectedPosition, not the
        // item itself.
        val position = holder.adapterPosition
        val isSelected = selectedPosition == position
        val iconIv = holder.getView<KidsImageView>(R.id.icon_iv)
        val iconAnimIv = holder.getView<KidsImageView>(R.id.icon_anim_iv)
        val styleFieldDataBean: WorldStyleFieldDataBean = info.styleFieldDataBean
        // For the selected item, a memory-limited device always gets tabSelectImg. Otherwise it
        // gets tabSelectAnimateImg when that is non-empty, else tabSelectImg. Unselected items use
        // headerIco.
        val selectedImage: String? = if (isSelected) {
            if (UIUtil.isMemoryLimited()) {
                styleFieldDataBean.tabSelectImg
            } else if (styleFieldDataBean.tabSelectAnimateImg.isNullOrEmpty()) {
                styleFieldDataBean.tabSelectImg
            } else {
                styleFieldDataBean.tabSelectAnimateImg
            }
        } else {
            info.headerIco
        }
        iconAnimIv.setRepeatCount(1)
        if (isSelected) {
            // A matching tag means this URL is already loaded into the animated view, so only the
            // views are swapped. For a .pag file, playback also restarts from frame 1.
            if (iconAnimIv.tag == selectedImage) {
                iconIv.visibility = View.INVISIBLE
                iconAnimIv.visibility = View.VISIBLE
                if (selectedImage?.endsWith(".pag") == true) {
                    iconAnimIv.pagView?.setCurrentFrame(1)
                    iconAnimIv.pagView?.play()
                }
            } else {
                val requestOptions = RequestOptions().error(R.drawable.world_ic_tab_placeholder)
                KidsImageLoader.getInstance().load(iconAnimIv, selectedImage, selectedImage, KidsUtil.gifCheckEnabled, false, requestOptions, object : KidsImageLoadCallback {
                    override fun onSuccess(result: KidsImageLoadResult) {
                        // 显示图标
                        iconIv.visibility = View.INVISIBLE
                        iconAnimIv.visibility = View.VISIBLE
                        // Only success records the tag, so after a failure the next bind loads the
                        // image again.
                        iconAnimIv.tag = selectedImage
                    }

                    override fun onFailure(e: KidsImageLoadException) {
                        // 显示图标
                        iconIv.visibility = View.INVISIBLE
                        iconAnimIv.visibility = View.VISIBLE
                    }
                })
            }
        } else {
            // Unselected rows show the static icon and hide the animated view without clearing it,
            // so its loaded image and tag survive.
            iconIv.visibility = View.VISIBLE
            iconAnimIv.visibility = View.INVISIBLE
            KidsImageLoader.getInstance().load(iconIv, selectedImage, null, R.drawable.world_ic_tab_placeholder)
        }
        // 图标pag文件提前加载
        if (!isSelected && iconAnimIv.tag == null) {
            val pagImage = if (UIUtil.isMemoryLimited() || styleFieldDataBean.tabSelectAnimateImg.isNullOrEmpty()) {
                styleFieldDataBean.tabSelectImg
            } else {
                styleFieldDataBean.tabSelectAnimateImg
            }
            KidsImageLoader.getInstance().load(
                iconAnimIv, pagImage, pagImage, KidsUtil.gifCheckEnabled, false, null, object : KidsImageLoadCallback {
                    override fun onSuccess(result: KidsImageLoadResult) {
                        iconAnimIv.tag = pagImage
                    }

                    override fun onFailure(e: KidsImageLoadException) {
                        // 预加载失败不处理
                    }
                }
            )
        }
    }
}
