/*
 * Shows a list of cached videos in a RecyclerView, with a header row showing storage usage and a
 * footer row, and each video row toggles its own checked flag. Adapter positions are offset by
 * one: position 0 is the header, positions 1 to items.size map to items[position - 1], and
 * items.size + 1 is the footer. Check changes from a row tap or from selectAll are written into
 * the beans themselves and reported through listener.onDone(), so the callback can read the
 * current selection from items.
 */
package com.jalnoren.plugin.worldparentcenter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.parentcenter.SimpleCallback
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.databinding.ItemVideoCacheBinding
import com.jalnoren.plugin.worldparentcenter.databinding.ItemVideoCacheHeadBinding
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import java.io.File

/**
 * Desc 缓存视频的列表Adapter
 */
class VideoCacheAdapter(
    var context: Context,
    var items: List<VideoCacheBean>,
    var listener: SimpleCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Header text is read only in onBindViewHolder, so after setting usedSize or totalSize the
     * header row must be rebound for the change to appear.
     */
    var usedSize: String = "0M"
    var totalSize: String = "0M"


    private inner class HeadViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){
        val binding: ItemVideoCacheHeadBinding = ItemVideoCacheHeadBinding.bind(itemView)
    }

    private inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){
        private val binding: ItemVideoCacheBinding = ItemVideoCacheBinding.bind(itemView)
        /**
         * Holds the bean from the latest bind so the click listener, set again on each bind,
         * toggles whatever row the recycled holder currently shows.
         */
        var bean: VideoCacheBean? = null
        fun bind(mData: VideoCacheBean) {
            bean = mData
            binding.tvName.text = mData.title
            binding.tvDescribe.text = mData.describe
            val imgurl = if (!TextUtils.isEmpty(mData.imgPath) && File(mData.imgPath).exists()) {
                "file://" + mData.imgPath
            } else if (!TextUtils.isEmpty(mData.imgUrl) && mData.imgUrl.startsWith("http")) {
                mData.imgUrl
            } else {
                (UrlUtil.getUrl4ResourceUrl() + mData.imgUrl)
            }
            ImageLoaderManager.getInstance().loadImage(
                binding.imgApp,
                imgurl,
                ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.video_default_icon_bg)
                    .setErrorResId(R.drawable.video_default_icon_bg).build()
            )

            // A tap flips the flag on the bean itself and refreshes only this row's visuals
            // without notifying the adapter, then tells the listener so it can recount the
            // selection.
            binding.imgBg.setOnClickListener { view: View? ->
                if (bean != null) {
                    bean!!.isChecked = !bean!!.isChecked
                    updateCheckState(bean!!.isChecked)
                    listener.onDone()
                }
            }
            // The visual state is restored on every bind, since a recycled holder may still show
            // the previous bean's checked look.
            if(bean!=null) {
                updateCheckState(bean!!.isChecked)
            }
        }

        /**
         * Checked rows get the selected icon and background color, and unchecked rows get the
         * normal ones; only backgrounds change.
         */
        fun updateCheckState(chenk:Boolean){
            if (chenk) {
                binding.cbSonPackage.setBackgroundResource(R.mipmap.pc_icon_selected_son_package)
                binding.imgBg.setBackgroundResource(R.color.selected_son_package_color)
            }else{
                binding.cbSonPackage.setBackgroundResource(R.mipmap.pc_icon_normal_son_package)
                binding.imgBg.setBackgroundResource(R.color.normal_son_package_color)
            }
        }

    }


    /**
     * Marks every bean checked, rebinds all rows so their visuals match, then notifies the
     * listener once.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        for (data in items) {
            data.isChecked = true
        }
        notifyDataSetChanged()
        listener.onDone()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            //本地视频 只显示存储空间的使用情况
            if (ProjectUtil.isInternationalApp()){
                holder.binding.tvSdSize.text = "$usedSize/$totalSize"
            }else {
                holder.binding.tvSdSize.text = "存储空间:已用${usedSize}/剩余$totalSize"
            }
        } else if (holder is ItemViewHolder) {
            // Shifts by one to skip the header; the footer holder matches neither branch and binds
            // nothing.
            val videoCacheBean = items[position - 1]
            holder.bind(videoCacheBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEAD -> HeadViewHolder(inflater.inflate(R.layout.item_video_cache_head, parent, false))
            TYPE_BOTTOM -> BottomViewHolder(inflater.inflate(R.layout.item_video_cache_bottom, parent, false))
            else -> ItemViewHolder(inflater.inflate(R.layout.item_video_cache, parent, false))
        }
    }


    /**
     * Replaces the list reference outright and redraws every row; the header size strings are left
     * unchanged.
     */
    fun setData(list: List<VideoCacheBean>) {
        this.items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Two extra rows for header and footer, so an empty list still shows both.
        return items.size + 2
    }

    /**
     * Example with 3 items: position 0 is the header, 1 to 3 are items, and 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        var itemViewType = TYPE_ITEM
        if (position == 0) {
            itemViewType = TYPE_HEAD
        } else if (position == items.size + 1) {
            itemViewType = TYPE_BOTTOM
        }
        return itemViewType
    }


    companion object {
        private const val TYPE_HEAD = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_BOTTOM = 2
    }
}
