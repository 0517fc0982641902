/*
 * Supplies the two pages of the users pager. Position 0 is the follow list and every other
 * position is the fans list.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralbetec.jalnoren.color.ui.activity.users.fragment.MyFansFragment
import com.ralbetec.jalnoren.color.ui.activity.users.fragment.MyFollowFragment

class CommunityUsersPagerAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        // Since getItemCount is 2, only position 1 reaches the fans page. A new fragment is
        // created for each call.
        return if (position == 0) MyFollowFragment() else MyFansFragment()
    }

    override fun getItemCount(): Int = 2
}
