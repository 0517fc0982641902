/*
 * Supplies the item views for a FlowAdapter of search history entries. getView inflates the item
 * layout without a parent, and initView gives it a rounded solid background, shows the entry's
 * history text and attaches a click listener that passes that text to onClick. A tap that
 * ClickUtils.isFastClick flags is dropped before the click sound plays.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.ui.view.flow.FlowAdapter

import unnamed.ClickSoundPlayer

class SearchHistoryAdapter(val onClick : (String) -> Unit) : FlowAdapter<SearchHistoryItem>() {

    override fun getView(
        parent: ViewGroup?,
        item: SearchHistoryItem?,
        position: Int
    ): View {
        // With a null root, the inflated layout comes back unattached and without parent layout
        // params.
        return View.inflate(parent?.context, R.layout.color_item_search_history, null)
    }

    override fun initView(
        view: View,
        item: SearchHistoryItem?,
        position: Int
    ) {
        // A new drawable is built on every bind, with its corner radius passed through scaleFloat.
        val drawable = DrawableBuilder().apply {
            solidColor = Color.parseColor("#FFF1F2F9")
            cornerRadius = 40F.scaleFloat() }
            .build()
        view.background = drawable
        view.findViewById<TextView>(R.id.item_tv).text = item?.history
        view.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) {
                return@setOnClickListener
            }
            ClickSoundPlayer.playClickSound(it)
            // A null item or an empty history still plays the sound but never reaches onClick.
            if(!item?.history.isNullOrEmpty()){
                onClick.invoke(item?.history ?: "")
            }
        }
    }

}
