/*
 * Gives a ViewPager2 one page per community category, keyed by categoryId as a Long. getItemId and
 * containsItem let FragmentStateAdapter match saved and existing fragments to the current list.
 * createFragment reuses a fragment from fragmentCache when that id was built before. It makes a
 * FollowContentFragment for id 9999 and a CommunityContentFragment for any other id.
 * onBindViewHolder pushes the current item into the cached fragment, and submitList swaps in a
 * whole new list with a remove-then-insert notification.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.jalnoren.color.plugins.pao.FirebasePao
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.BaseCommunityContentFragment
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.CommunityContentFragment
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.FollowContentFragment

class LoopCommunityFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var items: List<MainClassifyItem> = emptyList()
        private set

    /**
     * Fragments keyed by item id. Entries are added here and never removed, so a category that
     * comes back gets the same fragment.
     */
    private val fragmentCache = LongSparseArray<BaseCommunityContentFragment<*>>()

    fun submitList(newData: List<MainClassifyItem>) {
        // Old items are counted once per categoryId. For example, old ids [1, 2, 9999] remove
        // range (0, 3), and a new list of 5 then inserts range (0, 5).
        val oldDataIds = HashSet<Long>()
        val distinctHeads = mutableListOf<MainClassifyItem>()
        items.forEach {
            if (oldDataIds.add(it.categoryId.toLong())) {
                distinctHeads.add(it)
            }
        }
        if (distinctHeads.isNotEmpty()) {
            notifyItemRangeRemoved(0, distinctHeads.size)
        }
        items = newData
        notifyItemRangeInserted(0, newData.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        val itemData = items[position]
        return itemData.categoryId.toLong()
    }

    /**
     * A linear scan over items. An id missing here makes the base adapter treat that fragment as
     * removed.
     */
    override fun containsItem(itemId: Long): Boolean {
        items.forEach {
            if (it.categoryId.toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        val id = getItemId(position)
        return fragmentCache.get(id) ?: run {
            // 9999 picks the follow feed page, matching the special follow tab in
            // CommunityClassifyAdapter.
            val itemFragment = if (id == 9999L) FollowContentFragment() else CommunityContentFragment()
            fragmentCache.put(id, itemFragment)
            itemFragment
        }
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        val itemId = getItemId(position)
        // Only a fragment already in the cache gets the update. If createFragment has not yet run
        // for this id, nothing is sent.
        fragmentCache.get(itemId)?.onDataUpdate(items[position])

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
