/*
 * Shows a popup that slides in from the bottom, where the user picks background music and turns
 * music on or off. initPopup connects the list adapter to EditBgmHelper: the starting selection
 * comes from getInitSelectBgmPosition, the entries from bgmEntries, and each pick sends the
 * entry's asset path to updateNewBgm. The switch starts from UserManager.bgmSwitch, which falls
 * back to the SP_BGM preference with a default of true. Each toggle updates the adapter, the
 * in-memory flag and the preference, then posts a MUSIC_SWITCH event. On dismissal the adapter is
 * detached and a close event carrying the current entry's name is reported.
 */
package com.ralbetec.jalnoren.color.ui.popup.bgm

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupSelectBgmBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.constant.ColorBgmEnum
import com.ralbetec.jalnoren.color.ui.view.SwitchButton
import com.ralbetec.jalnoren.color.util.EditBgmHelper
import com.ralbetec.jalnoren.color.util.getPx

/**
 * 选择背景音乐的弹框。
 */
class SelectBgmPopup(context: Context) : BaseXPopup(context) {

    /**
     * Binds lazily to popup_content_layout, so the first access must come after the layout exists,
     * as it does in initPopup.
     */
    private val binding: ColorPopupSelectBgmBinding by lazy {
        ColorPopupSelectBgmBinding.bind(
            getView<AutoConstraintLayout>(
                R.id.popup_content_layout
            )
        )
    }
    /**
     * Row picks are routed through onListItemClick, so the adapter itself has no knowledge of
     * EditBgmHelper.
     */
    private val bgmListAdapter: BgmListAdapter = BgmListAdapter {
        onListItemClick(it)
    }

    init {
        popupAnimation = PopupAnimation.TranslateFromBottom
    }

    private fun onListItemClick(bgmEnum: ColorBgmEnum) {
        EditBgmHelper.updateNewBgm(bgmEnum.assetPath)
    }

    override fun initPopup(popupView: BaseXPopupView) {
        val recyclerView = binding.bgmList
        recyclerView.run {
            adapter = bgmListAdapter
            layoutManager = LinearLayoutManager(recyclerView.context)
            setPadding(0, 0, 0, getPx(52))
        }
        // The selection is set before the list is submitted, so rows are first bound with the
        // saved choice already in place.
        bgmListAdapter.setSelectPosition(EditBgmHelper.getInitSelectBgmPosition())
        bgmListAdapter.submitList(EditBgmHelper.bgmEntries)
        binding.ivClose.setOnClickListener { view ->
            // 忽略 800ms 内的重复点击
            if (ClickUtils.isFastClick(view, 800L)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            dismiss()
        }
        binding.vBg.background = GradientDrawable().apply {
            // The values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded.
            cornerRadii = floatArrayOf(
                getPx(60f).toFloat(), getPx(60f).toFloat(), getPx(60f).toFloat(), getPx(60f).toFloat(), 0f, 0f, 0f, 0f
            )
            colors =
                intArrayOf(
                    Color.parseColor("#FFE4D6FF"),
                    Color.parseColor("#FFFFE9F5"),
                    Color.parseColor("#FFFFE9E8"),
                    Color.parseColor("#FFFFFFE5"),
                    Color.parseColor("#FFE3FFFA")
                )
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
        binding.btnSwitch.run {
            // The flag is loaded from preferences only while the in-memory copy is still null; a
            // missing preference counts as on.
            if (UserManager.bgmSwitch == null) {
                UserManager.bgmSwitch = SpUtil.getInstance("WorldPrefsFile").getBoolean("SP_BGM", true)
            }
            isChecked = UserManager.bgmSwitch!!
        }
        // The adapter state and isChecked are both set before the listener is attached, so the
        // initial value neither rewrites the preference nor posts an event.
        bgmListAdapter.setEnable(binding.btnSwitch.isChecked)
        binding.btnSwitch.setOnCheckedChangeListener { _, isChecked ->
            bgmListAdapter.setEnable(isChecked)
            UserManager.bgmSwitch = isChecked
            SpUtil.getInstance("WorldPrefsFile").putBoolean("SP_BGM", isChecked)
            // Subscribers to MUSIC_SWITCH on the bus receive the new on/off state.
            KidsRxBus.post(KidsEvent.MUSIC_SWITCH, isChecked)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_select_bgm
    }

    /**
     * Including hashCode gives each popup instance its own key.
     */
    override fun popupKey(): String = "BGM@${hashCode()}"

    override fun dismiss() {
        super.dismiss()
        // Detaching the adapter after dismissal unhooks the list from bgmListAdapter, whose
        // selected row may hold a playing sound-wave animation.
        binding.bgmList.adapter = null
    }

    override fun onDismiss() {
        super.onDismiss()
        // The report carries the name of the music entry that is current when the popup closes,
        // not necessarily the one selected when it opened.
        val bgmId = EditBgmHelper.getCurrentBgmEnum().name
        val point = AiolosPoint(AiolosEvent.COMMON_DRAW_BGM_LIST_CLOSE)
        point.extra = bgmId
        point.report()
    }
}
