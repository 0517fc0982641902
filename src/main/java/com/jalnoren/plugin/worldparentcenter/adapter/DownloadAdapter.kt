/*
 * Shows a RecyclerView list of son packages framed by one header row and one footer row, so each
 * adapter position is one more than its list index. The header shows usedSize/totalSize, and each
 * item row shows a name, a description, an icon chosen by install state and a selection
 * background. Tapping an item flips its isChecked flag in place, repaints only that row and calls
 * callback.onDone. selectAll sets every flag and rebinds the whole list, and setData swaps in a
 * new list and rebinds.
 */
package com.jalnoren.plugin.worldparentcenter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.parentcenter.SimpleCallback
import com.jalnoren.gamecore.WorldGameManager
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.bean.SonPackageBean
import com.jalnoren.plugin.worldparentcenter.databinding.PcItemGameSonPackageBinding
import com.jalnoren.plugin.worldparentcenter.databinding.PcItemGameSonPackageHeadBinding
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

// 创建一个自定义的Adapter
class DownloadAdapter(
    // 构造函数
    var context: Context,
    var sonPackages: List<SonPackageBean>,
    var callback: SimpleCallback
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Created once in init from the constructor's context and reused for every row that
     * onCreateViewHolder inflates.
     */
    private val inflater: LayoutInflater
    /**
     * These are read only when the header binds, so assigning them does not redraw the header
     * until a notify call rebinds row 0.
     */
    var usedSize = "0M"
    var totalSize = "0M"

    init {
        inflater = LayoutInflater.from(context)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        // This changes the shared beans themselves, so any holder of the same list sees the new
        // flags.
        for (pkg in sonPackages) {
            pkg.isChecked = true
        }
        // The rebind happens before onDone, so the callback runs after every bean is flagged.
        notifyDataSetChanged()
        callback.onDone()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            // With the defaults the header reads "0M/0M".
            holder.bindText(usedSize + "/" + totalSize)
        } else if (holder is ItemViewHolder) {
            // Position 0 is the header, so item positions 1..size map to indices 0..size-1.
            holder.bind(sonPackages[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than head or bottom, including VIEW_TYPE_ITEM, falls through to a
        // normal item row.
        return when (viewType) {
            VIEW_TYPE_HEAD -> {
                val head = inflater.inflate(R.layout.pc_item_game_son_package_head, parent, false)
                HeadViewHolder(head)
            }

            VIEW_TYPE_BOTTOM -> {
                val bottom =
                    inflater.inflate(R.layout.pc_item_game_son_package_bottom, parent, false)
                // The footer has no binding, and onBindViewHolder does nothing for it.
                BottomViewHolder(bottom)
            }

            else -> {
                val itemView = inflater.inflate(R.layout.pc_item_game_son_package, parent, false)
                ItemViewHolder(itemView)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<SonPackageBean>) {
        // The list reference is kept, not copied, so the caller's later changes to it show up on
        // the next bind.
        sonPackages = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The two extra rows are the header and the footer, so an empty list still gives two rows:
        // header at 0 and footer at 1.
        return sonPackages.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 packages position 0 is the header, positions 1 to 3 are items and
        // position 4 is the footer.
        return if (position == 0) {
            VIEW_TYPE_HEAD
        } else if (position == sonPackages.size + 1) {
            VIEW_TYPE_BOTTOM
        } else {
            VIEW_TYPE_ITEM
        }
    }

    private inner class HeadViewHolder(itemView: View) : ViewHolder(itemView) {
        private val binding: PcItemGameSonPackageHeadBinding

        fun bindText(text: String) {
            binding.tvSdSize.text = text
        }

        init {
            binding = PcItemGameSonPackageHeadBinding.bind(itemView)
        }
    }

    private inner class BottomViewHolder(itemView: View) : ViewHolder(itemView)

    private inner class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        private val itemBinding: PcItemGameSonPackageBinding
        var sonPackage: SonPackageBean? = null

        init {
            itemBinding = PcItemGameSonPackageBinding.bind(itemView)
        }

        /**
         * Acts on the bean the holder currently shows, not on a position. It reads the hidden list
         * again on each tap and repaints only this row without calling notify.
         */
        private fun onCheckClick(holder: ItemViewHolder, adapter: DownloadAdapter, view: View) {
            val sonPackage = holder.sonPackage
            if (sonPackage != null) {
                sonPackage.isChecked = !sonPackage.isChecked
                val checked = sonPackage.isChecked
                val hiddenGames = WorldDataManager.getInstance().getAlreadIsHidden()
                // When gameInfo is null, this checks whether the hidden list contains null.
                val hide =
                    hiddenGames.contains(if (sonPackage.gameInfo != null) sonPackage.gameInfo.ident else null)
                holder.updateSelectionState(checked, hide)
                adapter.callback.onDone()
            }
        }

        fun bind(data: SonPackageBean) {
            sonPackage = data
            itemBinding.tvName.text = data.name
            itemBinding.tvDescribe.text = data.describe
            val imgApp = itemBinding.imgApp
            val defaultResId = R.mipmap.pc_default_icon
            // Holders are recycled, so the default icon is set first to clear the icon of the
            // previous row.
            imgApp.setImageResource(defaultResId)
            // Games that are not installed get the uninstall icon, and no image is loaded for
            // them.
            if (!WorldGameManager.getInstance().isInstall(data.gameInfo.ident)) {
                imgApp.setImageResource(R.mipmap.wp_download_icon_uninstall)
            } else {
                var path = data.iconPath
                if (!TextUtils.isEmpty(path)) {
                    if (!path.startsWith("http") && !path.startsWith("file:///android_asset")) {
                        path = "file://" + path
                    }
                    ImageLoaderManager
                        .getInstance()
                        .loadImage(
                            imgApp,
                            path,
                            ImageLoadConfig.Builder()
                                .setPlaceHolderResId(defaultResId)
                                .setErrorResId(defaultResId)
                                .build()
                        )
                }
            }
            // The listener is replaced on every bind and passes this holder, so a tap acts on
            // whichever bean was bound last.
            itemBinding.imgBg.setOnClickListener(View.OnClickListener { view: View ->
                onCheckClick(
                    this,
                    this@DownloadAdapter,
                    view
                )
            })
            // sonPackage was just set to data, so this branch always runs here; the local copy
            // allows the smart cast.
            val sonPackage = sonPackage
            if (sonPackage != null) {
                val checked = sonPackage.isChecked
                val hiddenGames = WorldDataManager.getInstance().getAlreadIsHidden()
                val hide =
                    hiddenGames.contains(if (sonPackage.gameInfo != null) sonPackage.gameInfo.ident else null)
                updateSelectionState(checked, hide)
            }
        }

        /**
         * Checked wins over hidden: the hidden label and colour appear only when the row is
         * unchecked and its game is in the hidden list.
         */
        fun updateSelectionState(checked: Boolean, hiden: Boolean) {
            if (checked) {
                itemBinding.cbSonPackage.setBackgroundResource(R.mipmap.pc_icon_selected_son_package)
                itemBinding.imgBg.setBackgroundResource(R.color.selected_son_package_color)
                itemBinding.tvHidden.visibility = View.GONE
            } else {
                itemBinding.cbSonPackage.setBackgroundResource(R.mipmap.pc_icon_normal_son_package)
                if (hiden) {
                    itemBinding.imgBg.setBackgroundResource(R.color.hidden_son_package_color)
                    itemBinding.tvHidden.visibility = View.VISIBLE
                } else {
                    itemBinding.imgBg.setBackgroundResource(R.color.normal_son_package_color)
                    itemBinding.tvHidden.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * These values connect getItemViewType to onCreateViewHolder, so the two must use the same
         * constants.
         */
        private const val VIEW_TYPE_HEAD = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_BOTTOM = 2
    }
}
