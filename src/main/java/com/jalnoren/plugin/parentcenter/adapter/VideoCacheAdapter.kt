/*
 * Feeds a RecyclerView that shows a header row, one row per entry in beans and a footer row, so
 * the item count is always two more than beans.size. getItemViewType picks the row type from the
 * position alone, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the
 * header with the used/total text and each cache row with its texts, cover image, click handler
 * and check state. Holders bind their child views by hand when they are created, and an exception
 * is thrown if a required view is missing. Data and sizes are plain fields, so they must be set
 * before the list is laid out.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.bean.VideoCacheBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.ItemVideoCacheBinding
import com.jalnoren.plugin.parentcenter.databinding.ItemVideoCacheHeadBinding
import com.jalnoren.plugin.parentcenter.ui.fragment.ItemActionListener
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import java.io.File

/**
 * 缓存管理列表  数据 适配器
 */
class VideoCacheAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 数据源
     */
    @JvmField
    var beans: List<*>? = null

    /**
     * 空间差 列表头 使用
     */
    @JvmField
    var usedSize: String? = null
    /**
     * Shown after usedSize in the header as "used/total"; a null value is printed as the text
     * "null".
     */
    @JvmField
    var totalSize: String? = null

    @JvmField
    var fragment: ItemActionListener? = null

    /**
     * item类型 列表头 子包 列表尾
     */
    companion object {
        /**
         * The view type values are head 0, normal 1 and bottom 2; getItemViewType and
         * onCreateViewHolder both switch on them.
         */
        const val TYPE_STATE_HEAD = 0
        const val TYPE_STATE_BOTTOM = 2
        const val TYPE_STATE_NORMAL = 1
    }

    /**
     * Position 0 is the header and position beans.size + 1 is the footer, so bean rows sit at
     * 1..size. With 3 beans, positions 1–3 are rows and position 4 is the footer. With an empty
     * list, position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_STATE_HEAD
               else if (position == beans!!.size + 1) TYPE_STATE_BOTTOM
               else TYPE_STATE_NORMAL
    }

    /**
     * beans must be set before the adapter is queried, because a null list throws here.
     */
    override fun getItemCount(): Int {
        return beans!!.size + 2//列表头和列表尾各多一个Item 要加2
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Any type other than head or bottom falls through to the cache-row layout.
        return when (viewType) {
            TYPE_STATE_HEAD -> {
                val view = inflater.inflate(R.layout.item_video_cache_head, viewGroup, false)
                HeadViewHolder(view)
            }

            TYPE_STATE_BOTTOM -> {
                val view = inflater.inflate(R.layout.item_video_cache_bottom, viewGroup, false)
                BottomViewHolder(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_video_cache, viewGroup, false)
                SonPackageViewHolder(view)
            }
        }
    }

    /**
     * Binds its views once when it is created, so onBindViewHolder only sets the values.
     */
    inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemVideoCacheHeadBinding = bindHead(itemView)

        //--------------初始化列表头布局--------------------
    }

    inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Each holder type is filled differently, and BottomViewHolder gets no binding at all.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is HeadViewHolder) {
            //--------------为各控件赋值/设置事件--------------------
            val binding: ItemVideoCacheHeadBinding = holder.binding
            binding.titleText.text = "$usedSize/$totalSize"

        } else if (holder is SonPackageViewHolder) {
            //--------------为各控件赋值/设置事件--------------------
            val binding: ItemVideoCacheBinding = holder.binding
            // The position is shifted by one to skip the header, so row position 1 reads beans[0].
            // Each element must be a VideoCacheBean, or the cast throws.
            val bean: VideoCacheBean = beans!![position - 1] as VideoCacheBean
            holder.bean = bean
            binding.size.text = bean.title
            binding.title.text = bean.describe
            var coverUrl = bean.imgUrl
            if (!TextUtils.isEmpty(bean.imgPath) && File(bean.imgPath).exists()) {
                coverUrl = "file://" + bean.imgPath
            }
            // The same drawable is used while loading and on failure, so a broken URL shows the
            // default background.
            ImageLoaderManager.getInstance().loadImage(
                binding.cover, coverUrl, ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.video_default_icon_bg)
                    .setErrorResId(R.drawable.video_default_icon_bg)
                    .build()
            )
            // A new handler is attached on every bind, so a recycled holder never keeps the
            // handler of its previous row.
            binding.thumbnail.setOnClickListener(
                BuyButtonHandler(
                    this@VideoCacheAdapter,
                    holder,
                    1
                )
            )

            // The check state is reapplied on every bind, because holders are reused and would
            // otherwise show the previous row's selection.
            holder.bean?.let {
                holder.updateCheckState(it.isChecked)
            }
        }
    }

    /**
     * 绑定头布局
     * @param view View
     * @return ItemVideoCacheHeadBinding
     * @throws NullPointerException
     */
    private fun bindHead(view: View): ItemVideoCacheHeadBinding {
        // id always holds the last ID looked up, so the error message names the first view that is
        // missing. lin_top is only checked for presence and is not stored in the binding.
        var id: Int = R.id.lin_top
        if (ViewBindings.findChildViewById<AutoLinearLayout>(view, id) != null) {
            id = R.id.tv_sd_size
            val tvSdSize: AutoTextView? =
                ViewBindings.findChildViewById<AutoTextView>(view, id)
            if (tvSdSize != null) {
                // The root view must be an AutoRelativeLayout, or this cast throws a
                // ClassCastException.
                return ItemVideoCacheHeadBinding(view as AutoRelativeLayout, tvSdSize)
            }
        }
        val missingId: String = view.getResources().getResourceName(id)
        ErrorLogger.logError("Missing required view with ID: $missingId")
        throw NullPointerException()
    }

    /**
     * 子包（已下载/未下载）
     */
    inner class SonPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemVideoCacheBinding = bindSon(itemView)

        //--------------初始化子包布局--------------------
        /**子包数据类*/
        var bean: VideoCacheBean? = null

        //--------------判断选择状态并更新--------------------
        fun updateCheckState(isChecked: Boolean) {
            // Both branches set both backgrounds, so a recycled holder never keeps part of the old
            // state.
            if (isChecked) {
                binding.icon.setBackgroundResource(R.mipmap.pc_icon_selected_son_package)
                binding.thumbnail.setBackgroundResource(R.color.selected_son_package_color)
            } else {
                binding.icon.setBackgroundResource(R.mipmap.pc_icon_normal_son_package)
                binding.thumbnail.setBackgroundResource(R.color.normal_son_package_color)
            }
        }

        /**绑定子布局控件 */
        private fun bindSon(view: View): ItemVideoCacheBinding {
            // Looks up five child views in a fixed order and stops at the first one that is
            // missing. The root is cast to AutoRelativeLayout.
            var id: Int = R.id.cb_son_package
            val cbSonPackage: ImageView? =
                ViewBindings.findChildViewById<ImageView>(view, id)
            if (cbSonPackage != null) {
                id = R.id.img_app
                val imgApp: AutoRoundImageView? =
                    ViewBindings.findChildViewById<AutoRoundImageView>(view, id)
                if (imgApp != null) {
                    id = R.id.img_bg
                    val imgBg: AutoRoundImageView? =
                        ViewBindings.findChildViewById<AutoRoundImageView>(view, id)
                    if (imgBg != null) {
                        id = R.id.tv_describe
                        val tvDescribe: AutoTextView? =
                            ViewBindings.findChildViewById<AutoTextView>(view, id)
                        if (tvDescribe != null) {
                            id = R.id.tv_name
                            val tvName: AutoTextView? =
                                ViewBindings.findChildViewById<AutoTextView>(view, id)
                            if (tvName != null) {
                                return ItemVideoCacheBinding(
                                    view as AutoRelativeLayout,
                                    cbSonPackage,
                                    imgApp,
                                    imgBg,
                                    tvDescribe,
                                    tvName
                                )
                            }
                        }
                    }
                }
            }
            // The logged name is the resource name of the missing ID, and the NullPointerException
            // stops the holder from being created.
            val missingId: String = view.getResources().getResourceName(id)
            ErrorLogger.logError("Missing required view with ID: $missingId")
            throw NullPointerException()
        }
    }

    //--------------初始化列表底布局--------------------
}
