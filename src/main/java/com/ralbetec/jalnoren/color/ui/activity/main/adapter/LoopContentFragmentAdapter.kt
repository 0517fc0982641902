/*
 * Provides theme content pages for a looping ViewPager2 on top of BaseLoopFragmentAdapter. Every
 * page gets a new ThemeContentFragment. On each bind the page's data is passed to it together with
 * the adapter position and getRealPosition(position).
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentViewHolder
import com.jalnoren.color.plugins.pao.FirebasePao
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ThemeContentFragment

class LoopContentFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : BaseLoopFragmentAdapter(fragmentManager, lifecycle) {

    override fun newInstanceFragment(position: Int): Fragment {
        return ThemeContentFragment()
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        // Returns without updating the fragment when there is no data for this position.
        val itemData = getItemData(position) ?: return
        val fragment = getFragment(position)
        // Only a ThemeContentFragment receives the update, and any other fragment type is skipped.
        if (fragment != null && fragment is ThemeContentFragment) {
            fragment.onDataUpdate(itemData, position, getRealPosition(position))
        }
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        // Exceptions from the base detach handling are reported to Crashlytics and logged instead
        // of crashing the app.
        try {
            super.onViewDetachedFromWindow(holder)
        } catch (e: Exception) {
            FirebasePao.getFirebaseService()?.firebaseCrashlytics?.recordException(e)
            FirebasePao.logException(e)
        }
    }
}
