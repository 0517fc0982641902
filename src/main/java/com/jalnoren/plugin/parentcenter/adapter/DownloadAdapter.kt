/*
 * Feeds a RecyclerView with one header row, one row per GameItem in items, and one trailing spacer
 * row, so every game row sits one position after its index in items. getItemCount and
 * getItemViewType fix that layout, onCreateViewHolder inflates the matching layout per view type,
 * and onBindViewHolder fills the header with usedSize and totalSize and each game row with name,
 * description, logo and selected or hidden state. Both holders with bindings look up their child
 * views by hand and throw when a required view is absent. items must be assigned before the
 * RecyclerView first asks for the count, and taps on a row's cover go to onItemActionListener with
 * that row's GameItem.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.gamecore.WorldGameManager
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.GameItem
import com.jalnoren.plugin.parentcenter.databinding.PcItemGameSonPackageBinding
import com.jalnoren.plugin.parentcenter.databinding.PcItemGameSonPackageHeadBinding
import com.jalnoren.plugin.parentcenter.ui.fragment.ItemActionListener
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.ClickSoundPlayer

/**
 * Describe: 游戏子包的adapter
 */
class DownloadAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Game rows to show; lateinit, so any count or bind call before assignment throws. Entry i of
     * items appears at adapter position i + 1.
     */
    lateinit var items: List<GameItem>
    /**
     * Receives cover taps from game rows; while null, taps do nothing.
     */
    var onItemActionListener: ItemActionListener? = null
    /**
     * Text shown before the slash in the header; it is read only when the header is bound, so a
     * change appears only after position 0 is rebound.
     */
    var usedSize: String? = null
    var totalSize: String? = null

    override fun getItemCount(): Int {
        // Two rows beyond items, the header at 0 and the spacer at the end, so an empty list still
        // yields 2 rows.
        return items.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEAD
            // The spacer takes the last position: with 3 items it is position 4, and positions 1
            // to 3 fall through to TYPE_ITEM.
            position == items.size + 1 -> TYPE_BOTTOM
            else -> TYPE_ITEM
        }
    }

    /**
     * Dispatches on holder class rather than view type; BottomViewHolder matches neither branch
     * and stays as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadViewHolder -> {
                //设置已用空间，总空间
                val size = ClickSoundPlayer.combine(usedSize, "/", totalSize)
                holder.binding.headerTitle.text = size
            }
            is SonPackageViewHolder -> {
                //设置子包信息
                //item的index
                val childPosition = position - 1
                // Position 1 maps to items[0]; subtracting one undoes the header offset.
                val gameItem = items[childPosition]
                // Stored on the holder because the click lambda below reads it at tap time, and
                // the holder is reused for other positions.
                holder.gameItem = gameItem
                val binding = holder.binding
                val gameLogo = binding.gameLogo
                val gameInfo = gameItem.gameInfo
                binding.gameName.text = gameInfo.name
                binding.gameDescribe.text = gameItem.description
                // The default icon is set first so a reused holder never keeps the previous row's
                // logo; an installed game with an empty logo keeps this icon.
                gameLogo.setImageResource(R.mipmap.pc_default_icon)
                // Uninstalled games show the uninstall icon whatever their logo is; only installed
                // games load a logo.
                if (!WorldGameManager.isInstalled(gameInfo.ident)) {
                    gameLogo.setImageResource(R.mipmap.wp_download_icon_uninstall)
                } else {
                    val logo = gameInfo.logo ?: ""
                    if (!TextUtils.isEmpty(logo)) {
                        // 本地路径补全file://前缀
                        val url = if (!logo.startsWith("http", false) &&
                            !logo.startsWith("file:///android_asset", false)
                        ) {
                            "file://$logo"
                        } else {
                            logo
                        }
                        // Placeholder and error images are both the default icon, so a failed load
                        // looks the same as a missing logo.
                        ImageLoaderManager.getInstance().loadImage(
                            gameLogo,
                            url,
                            ImageLoadConfig.Builder()
                                .setPlaceHolderResId(R.mipmap.pc_default_icon)
                                .setErrorResId(R.mipmap.pc_default_icon)
                                .build(),
                        )
                    }
                }
                // The listener is replaced on every bind and reads holder.gameItem, so it reports
                // the item the holder currently shows.
                binding.gameCover.setOnClickListener {
                    onItemActionListener?.onItemClick(holder.gameItem)
                }
                // Selected state comes from gameItem.visible and hidden state from whether the
                // game's ident is among the data manager's hidden package idents.
                holder.updateState(
                    gameItem.visible,
                    WorldDataManager.getInstance().hiddenPackageIdents.contains(gameItem.gameInfo.ident),
                )
            }
        }
    }

    /**
     * The view type from getItemViewType picks the layout, and an unknown type falls back to a
     * game row; attachToRoot is false so RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_HEAD -> HeadViewHolder(
                inflater.inflate(
                    R.layout.pc_item_game_son_package_head,
                    parent,
                    false,
                ),
            )
            TYPE_ITEM -> SonPackageViewHolder(
                inflater.inflate(
                    R.layout.pc_item_game_son_package,
                    parent,
                    false,
                ),
            )
            TYPE_BOTTOM -> BottomViewHolder(
                inflater.inflate(
                    R.layout.pc_item_game_son_package_bottom,
                    parent,
                    false,
                ),
            )
            else -> SonPackageViewHolder(
                inflater.inflate(
                    R.layout.pc_item_game_son_package,
                    parent,
                    false,
                ),
            )
        }
    }

    /**
     * 头部的viewHolder
     *
     * @param itemView
     */
    inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: PcItemGameSonPackageHeadBinding

        /**
         * lin_top is looked up first and tv_sd_size only if lin_top exists; missingId tracks the
         * id being checked, so when lin_top is absent sdSize stays null and the log names lin_top.
         */
        init {
            // 查找布局中的控件，缺失时报错
            var missingId = R.id.lin_top
            var sdSize: AutoTextView? = null
            val topLayout: AutoLinearLayout? = ViewBindings.findChildViewById(itemView, missingId)
            if (topLayout != null) {
                missingId = R.id.tv_sd_size
                sdSize = ViewBindings.findChildViewById(itemView, missingId)
            }
            if (sdSize == null) {
                ErrorLogger.logError(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
                // Construction fails after logging, so a header layout lacking either view crashes
                // when the holder is created rather than binding a partial header.
                throw NullPointerException()
            }
            // The cast requires the header layout's root to be an AutoRelativeLayout; any other
            // root throws ClassCastException.
            binding = PcItemGameSonPackageHeadBinding(itemView as AutoRelativeLayout, sdSize)
        }
    }

    /**
     * 底部的viewHolder
     * 用来做占位置
     *
     * @param itemView
     */
    inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 子包的viewHolder
     *
     * @param itemView
     */
    inner class SonPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: PcItemGameSonPackageBinding
        /**
         * The item last bound to this holder; null until the first bind.
         */
        var gameItem: GameItem? = null

        /**
         * Views are looked up in a fixed order, each only after the previous one was found, and
         * missingId always holds the first missing id; for example, if img_bg is absent, missingId
         * ends as R.id.img_bg and created stays null.
         */
        init {
            // 查找布局中的控件，缺失时报错
            var missingId = R.id.cb_son_package
            var created: PcItemGameSonPackageBinding? = null
            val checkImage: ImageView? = ViewBindings.findChildViewById(itemView, missingId)
            if (checkImage != null) {
                missingId = R.id.img_app
                val appImage: ImageView? = ViewBindings.findChildViewById(itemView, missingId)
                if (appImage != null) {
                    missingId = R.id.img_bg
                    val bgImage: AutoRoundImageView? = ViewBindings.findChildViewById(itemView, missingId)
                    if (bgImage != null) {
                        missingId = R.id.rl_item
                        val itemLayout: AutoRelativeLayout? = ViewBindings.findChildViewById(itemView, missingId)
                        if (itemLayout != null) {
                            missingId = R.id.tv_describe
                            val describeText: AutoTextView? = ViewBindings.findChildViewById(itemView, missingId)
                            if (describeText != null) {
                                missingId = R.id.tv_hidden
                                val hiddenText: AutoTextView? = ViewBindings.findChildViewById(itemView, missingId)
                                if (hiddenText != null) {
                                    missingId = R.id.tv_name
                                    val nameText: AutoTextView? = ViewBindings.findChildViewById(itemView, missingId)
                                    if (nameText != null) {
                                        // The root cast requires the row layout's root to be an
                                        // AutoRelativeLayout.
                                        created = PcItemGameSonPackageBinding(
                                            itemView as AutoRelativeLayout,
                                            checkImage,
                                            appImage,
                                            bgImage,
                                            describeText,
                                            hiddenText,
                                            nameText,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // created is non-null only when all seven views were found.
            if (created == null) {
                ErrorLogger.logError(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
                throw NullPointerException()
            }
            binding = created
        }

        /**
         * 设置item的状态
         *
         * @param status
         */
        fun updateState(
            status: Boolean,
            isHidden: Boolean,
        ) {
            // Selection wins over hidden: a selected row gets the selected icon and colour and
            // hides gameSize even when isHidden is true, so the three outcomes are selected,
            // hidden with gameSize visible, and normal.
            var bgResId = R.mipmap.pc_icon_normal_son_package
            if (status) {
                bgResId = R.mipmap.pc_icon_selected_son_package
            }
            // The icon background depends only on status, not on isHidden.
            binding.gameIcon.setBackgroundResource(bgResId)
            //颜色
            if (status) {
                binding.gameCover.setBackgroundResource(R.color.selected_son_package_color)
                binding.gameSize.visibility = View.GONE
            } else {
                if (isHidden) {
                    binding.gameCover.setBackgroundResource(R.color.hidden_son_package_color)
                    //已隐藏状态，设置可见
                    binding.gameSize.visibility = View.VISIBLE
                } else {
                    binding.gameCover.setBackgroundResource(R.color.normal_son_package_color)
                    //取消已隐藏状态
                    binding.gameSize.visibility = View.GONE
                }
            }
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct.
     */
    companion object {
        private const val TYPE_HEAD = 0

        //正常子包
        private const val TYPE_ITEM = 1
        private const val TYPE_BOTTOM = 2
    }
}
