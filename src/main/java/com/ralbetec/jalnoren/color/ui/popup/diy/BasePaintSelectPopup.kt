/*
 * Shows a two-column staggered grid of canvas preview records, with one blank record ahead of the
 * history, and passes taps on to subclasses. The adapter is built at construction, with its item
 * layout chosen from ratio. initPopup then binds the adapter to the RecyclerView and routes child
 * clicks. Image taps call onItemSelected and then close the popup with a click sound. Delete taps
 * go to onItemChildClick and leave the popup open.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorThemeDrawAdapter
import com.ralbetec.jalnoren.color.util.getPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.math.abs

/**
 * 继续创作
 * @param recordList 历史创作列表
 * @param ratio 当前作品的长宽比
 */
abstract class BasePaintSelectPopup(
    context: Context, recordList: List<CanvasPreviewRecordBean>, val ratio: Float
) : BaseXPopup(context) {
    /**
     * Runs on the IO dispatcher with a SupervisorJob, so a failing child coroutine does not cancel
     * its siblings.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal val adapter = ColorThemeDrawAdapter(
        ArrayList<CanvasPreviewRecordBean>().apply {
            // The blank record takes position 0, so history records start at position 1.
            add(CanvasPreviewRecordBean())
            addAll(recordList)
        },
        if (abs(1 - ratio) < 0.1f) {
            R.layout.color_item_theme_draw_select
        } else {
            R.layout.color_item_theme_draw_select_long
        },
        getDeleteIconId()
    )

    abstract fun onItemSelected(data: CanvasPreviewRecordBean, position: Int)
    abstract fun onItemChildClick(view: View, data: CanvasPreviewRecordBean, position: Int)
    /**
     * Called while the base constructor builds the adapter, so an override must not rely on the
     * subclass's own properties, which are not yet set.
     */
    open fun getDeleteIconId(): Int {
        return R.drawable.color_ic_btn_delete
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_draw_select
    }

    override fun initPopup(popupView: BaseXPopupView) {
        //RecyclerView
        getView<RecyclerView>(R.id.draw_list_rv).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@BasePaintSelectPopup.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item gets getPx(21) on each side, so the gap between the two columns
                    // is twice that.
                    outRect.bottom = getPx(48)
                    outRect.left = getPx(21)
                    outRect.right = getPx(21)
                }
            })

        }.let { adapter.bindToRecyclerView(it) }

        //item点击事件
        adapter.setOnItemChildClickListener { _, view, position ->
            if(!view.isClickable){
                // Clicks from child views that are currently non-clickable stop here, before any
                // callback runs.
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.theme_img, R.id.theme_add_img -> {
                    // A null item skips both the callback and the dismiss; otherwise the callback
                    // runs before the popup closes.
                    adapter.getItem(position)?.apply {
                        onItemSelected(this, position)
                        dismissWithSound()
                    }
                }

                R.id.delete_img -> {
                    // A null item ends the listener without calling onItemChildClick.
                    onItemChildClick(view, adapter.getItem(position) ?: return@setOnItemChildClickListener, position)
                }
            }
        }
        //关闭按钮
        getView<View>(R.id.close_iv).setOnClickListener {
            dismissWithSound()
        }
    }

    /**
     * Shared by item selection and the close button, so an override changes both paths.
     */
    open fun dismissWithSound() {
        SoundManager.getInstance().playClick()
        dismiss()
    }

}
