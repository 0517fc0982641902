/*
 * Supplies the two pages of the DIY works pager.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralbetec.jalnoren.color.ui.activity.diy.fragment.MyModelPaintFragment
import com.ralbetec.jalnoren.color.ui.activity.diy.fragment.MyStickerPaintFragment

class DiyStickerPagerAdapter(
    fragmentActivity : FragmentActivity,
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the model paints page. Every other position is the sticker paints page,
        // and with getItemCount of 2 that means only position 1.
        return when (position) {
            0 -> MyModelPaintFragment()
            else -> MyStickerPaintFragment()
        }
    }
}
