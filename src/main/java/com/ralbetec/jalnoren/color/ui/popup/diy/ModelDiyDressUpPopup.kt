/*
 * Bottom-sliding panel that lists the preview entries of one model dress-up record in a staggered
 * grid. initPopup binds the views, wires the adapter and item clicks, and fills the list once. The
 * subscriptions made in onHostCreated then act on the popup. A ThemeSaveEvent refills the list
 * from the same record, and a ModelDressUpEvent closes it. onRelease drops those subscriptions.
 * Each item pairs a preview entry with the last preview record that DrawRecordManager holds for
 * its model drawing.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.util.Log
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.ThemeSaveEvent
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupModelDiyDressUpBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.core.dress.data.ModelDressUpRecord
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.event.ModelDressUpEvent
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.MainStaggeredGridLayoutManager
import com.ralbetec.jalnoren.color.ui.popup.base.BaseLifecycleXPopup
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpAdapter
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import unnamed.ClickSoundPlayer
import unnamed.PopupKeys

/**
 * 换装预览
 *
 * @param dressUpRecord 换装记录
 */
class ModelDiyDressUpPopup(
    activity: FragmentActivity,
    private val dressUpRecord: ModelDressUpRecord
) : BaseLifecycleXPopup(activity) {

    init {
        // Touches outside the panel do not close it; it closes through the close button, an item
        // action or a ModelDressUpEvent.
        this.canceledOnTouchOutside =false
        this.popupAnimation = PopupAnimation.TranslateFromBottom
    }

    /**
     * Created with the popup and shared by initPopup and fillList, so every refill goes into the
     * same adapter.
     */
    private val adapter = ModelDressUpAdapter()

    override fun onHostCreated() {
        // Any ModelDressUpEvent closes the popup, whatever its content.
        KidsRxBus.subscribeClassOnMain(this, ModelDressUpEvent::class.java) {
            dismiss()
        }
        KidsRxBus.subscribeClassOnMain(this, ThemeSaveEvent::class.java){
            // Refills from the record passed at construction, not from anything carried in the
            // event.
            fillList(dressUpRecord)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_model_diy_dress_up
    }

    override fun onRelease() {
        // Drops the subscriptions made in onHostCreated, so no event reaches a released popup.
        KidsRxBus.unregister(this)
    }

    private val binding by lazy {
        ColorPopupModelDiyDressUpBinding.bind(getView(R.id.popup_content_layout))
    }

    /**
     * Built on first read. Building it also assigns binding.ivAction's click listener, which
     * dismisses the popup and reports commonGoClick, so that listener exists only after this
     * property has been read.
     */
    private val emptyView by lazy {
        ContentEmptyView(activity).apply {
            binding.ivAction.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) {
                    return@setOnClickListener
                }
                ClickSoundPlayer.play(it)
                dismiss()
                AioClickPoint.commonGoClick()
            }
            showMineContentEmpty()
        }
    }

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        binding.apply {
            spTop.apply {
                // updateLayoutParams casts to the given type, so the guard skips views whose
                // params carry no margins.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // Pushes the top spacer down by the notch height, so the content starts
                        // below the notch area.
                        topMargin = NotchScreenUtil.getNotchHeight(this@ModelDiyDressUpPopup.context)
                    }
                }
            }
            flClose.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800L)) {
                    return@setOnClickListener
                }
                ClickSoundPlayer.play(it)
                dismiss()
            }
            rvLocal.apply {
                this.adapter = this@ModelDiyDressUpPopup.adapter
                layoutManager = MainStaggeredGridLayoutManager()
                // With no item animator, a refill from submitList redraws without change
                // animations.
                itemAnimator = null
                MainThemeListHelper.setMainRvPadding(this, 0)
                MainThemeListHelper.setMainRvItemDecoration(this)
            }
            vBg.background = DrawableCache.whitePanelNoRoundDrawable
        }
        // The listener is given this popup, so it can act on the popup when an item is clicked.
        adapter.setOnItemClickListener(DressUpPreviewClickListener(this))
        fillList(dressUpRecord)
    }

    override fun popupKey(): String {
        // The key joins the given prefix with this instance's hashCode.
        return PopupKeys.prefixed(this.hashCode(), "模特列表@")
    }

    /**
     * 填充数据列表
     *
     */
    fun fillList(record: ModelDressUpRecord) {
        // Presized to the number of preview entries, since each entry adds exactly one item.
        val items = ArrayList<ModelDressUpItem>(record.previewList.size)
        record.previewList.forEach {
            val modelDrawId = it.modelDrawId
            val componentIds = it.componentIds
            // Looked up for each entry by its modelDrawId; its lastPreviewRecord is paired with
            // that entry.
            val paintRecord = DrawRecordManager.getInstance().getModelPaintRecord(modelDrawId)
            KidsLogUtil.log(Log.INFO, KidsLogTag.Model, "换装数据: id = %s, c_ids = %s", modelDrawId, componentIds)
            items.add(ModelDressUpItem(it, paintRecord.lastPreviewRecord))
        }
        // Replaces the whole list; an empty previewList submits an empty list.
        adapter.submitList(items)
    }
}
