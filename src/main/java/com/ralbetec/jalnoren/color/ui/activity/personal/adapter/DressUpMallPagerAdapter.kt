/*
 * Supplies a two-page ViewPager2. Position 0 creates an AvatarFragment and any other position an
 * AvatarWidgetFragment, each built new whenever the pager asks for it.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralbetec.jalnoren.color.ui.activity.personal.fragment.AvatarFragment
import com.ralbetec.jalnoren.color.ui.activity.personal.fragment.AvatarWidgetFragment

class DressUpMallPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) {
            AvatarFragment()
        } else AvatarWidgetFragment()


}
