/*
 * Shows a horizontal row of dots, one for each entry in a PaletteClassifyItem's count, with the
 * dot at selectedIndex drawn wider. setNewData picks the selected index and hands placeholder
 * strings to the inner Adapter, which reads selectedIndex when it binds each dot.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.plugin.color.R
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.taldavex.magina.autolayout.AutoLayout

class MaterialIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    RecyclerView(context, attrs) {
    private val indicatorAdapter = Adapter()

    private var selectedIndex = 0

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = indicatorAdapter
    }

    fun setNewData(classifyItem: PaletteClassifyItem, offset: Int = 0) {
        // Fewer than two entries hides the view and clears the dots, leaving the previous
        // selectedIndex in place.
        val data = if (classifyItem.count < 2) {
            this.visibility = View.GONE
            listOf<String>()
        } else {
            this.setVisible(true)
            // An out-of-range offset falls back to 0: with a count of 4, an offset of 5 or -1
            // selects the first dot.
            this.selectedIndex = if (offset >= 0 && offset < classifyItem.count) {
                offset
            } else {
                0
            }
            // Only the list length matters; the strings are just "0", "1" and so on.
            Array(classifyItem.count) { index ->
                index.toString()
            }.toList()
        }
        indicatorAdapter.setNewData(data)
    }

    inner class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.color_item_dot_indicator) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<View>(R.id.indicator_view)
            // The selected dot is 50 scaled units wide and the others 20, with the factor taken
            // from AutoLayout.getScale.
            val temp = if (selectedIndex == holder.bindingAdapterPosition) {
                50
            } else {
                20
            }
            view.layoutParams.width = getWidth(temp)
            // Reassigning the same params makes the view request a relayout with the new width.
            view.layoutParams = view.layoutParams
        }
    }

    /**
     * The scaled width is truncated: at a scale of 1.5, 50 becomes 75 and 20 becomes 30.
     */
    private fun getWidth(temp: Int): Int {
        return (AutoLayout.getScale(null) * temp).toInt()
    }
}
