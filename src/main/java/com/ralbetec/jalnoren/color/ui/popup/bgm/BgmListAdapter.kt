/*
 * Shows the background music choices as rows and draws one selected row with a yellow rounded
 * background and a looping sound-wave animation. Every other row gets a white background and the
 * static icon. All rows share one selectedPosition and one enabled flag. When the adapter is
 * disabled, every row is dimmed to 0.7 alpha and none is drawn as selected. Tapping a row passes a
 * fast-click check and plays a click sound, then either shows the mute tip or calls
 * setSelectPosition, which redraws the old and new rows and passes the chosen entry to the
 * constructor callback.
 */
package com.ralbetec.jalnoren.color.ui.popup.bgm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.jalnoren.R
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.utils.kt.setViewVisible
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.plugin.color.R as PluginR
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ralbetec.jalnoren.color.constant.ColorBgmEnum
import com.ralbetec.jalnoren.color.util.getPx

/**
 * 选择背景音乐的列表适配器。
 */
class BgmListAdapter(private val itemClickListener: (data: ColorBgmEnum) -> Unit) :
    BaseQuickAdapter<ColorBgmEnum, QuickViewHolder>() {
    /**
     * Starts at 0, so the first row counts as chosen until setSelectPosition is called.
     */
    private var selectedPosition = 0
    private var enabled = true

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, data: ColorBgmEnum?) {
        if (data == null) return
        holder.itemView.alpha = if (!enabled) 0.7f else 1.0f
        holder.setText(PluginR.id.tv_title, data.titleRes)
        // The selected look needs both conditions, so a disabled adapter keeps selectedPosition
        // but draws every row as unselected.
        holder.setVisible(PluginR.id.iv_sound, position == selectedPosition && enabled)
        val kidsImageView = holder.getView<KidsImageView>(PluginR.id.iv_sound)
        if (position == selectedPosition && enabled) {
            val vBg = holder.getView<View>(PluginR.id.v_bg)
            vBg.background = DrawableBuilder().apply {
                setCornerRadius(getPx(30f)); setStrokeColor(Color.parseColor("#FF6C6D76")); setStrokeWidth(getPx(3))
                setSolidColor(Color.parseColor("#FFFEE483"))
                }.build()
            kidsImageView.imageView.setViewVisible(false)
            // Must run before the pagView is dereferenced with !! below.
            kidsImageView.ensurePagView()
            kidsImageView.pagView!!.run {
                setViewVisible(true)
                setAssetsPath("pag/sound_wave_playing.pag")
                setRepeatCount(-1)
                play()
            }
        } else {
            val vBg = holder.getView<View>(PluginR.id.v_bg)
            vBg.background = DrawableBuilder().apply {
                setCornerRadius(getPx(30f)); setStrokeColor(Color.parseColor("#FFA19AB5")); setStrokeWidth(getPx(3))
                setSolidColor(Color.WHITE)
                }.build()
            kidsImageView.imageView.setViewVisible(true)
            // Rows are recycled, so an unselected row must hide and pause any animation left from
            // when it last showed the selection.
            kidsImageView.pagView?.visibility = View.GONE
            kidsImageView.pagView?.pause()
        }
        holder.itemView.setOnClickListener { view ->
            // 忽略 800ms 内的重复点击
            if (ClickUtils.isFastClick(view, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            if (!enabled) {
                KidsToastUtil.showToastRes(R.string.color_bgm_mute_tips, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // The position is captured at bind time, and each rebind replaces this listener with
            // one holding the current position.
            setSelectPosition(position)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(PluginR.layout.color_item_bgm, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEnable(enable: Boolean) {
        this.enabled = enable
        // The enabled flag changes the look of every row, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    fun setSelectPosition(position: Int) {
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        // Moving from row 2 to row 5 redraws rows 2 and 5; tapping the row that is already
        // selected redraws nothing but still invokes the callback.
        if (lastSelectedPosition != position) {
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(position)
        }
        // If no entry exists at the position, the method returns without calling the callback.
        itemClickListener(getItem(position) ?: return)
    }
}
