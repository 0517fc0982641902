/*
 * Hosts a two-tab storage screen whose top TabLayout switches between a child-package list and a
 * video-cache list, each shown as a child fragment. The starting tab comes from the "index"
 * argument set by newInstance. onCreate loads that tab's fragment directly, and later selections,
 * whether tapped or requested through changeTab, reach loadNewFragment through the tab listener.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.listener.TabChangeListener
import app.parentcenter.ContactView
import app.support.TabUtils
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment
import com.jalnoren.plugin.worldparentcenter.base.BasePresenter
import com.google.android.material.tabs.TabLayout

class HomeSpaceFragment : BaseFragment<ContactView, BasePresenter<ContactView>>(), TabChangeListener {

    /**
     * Tab to show, where 0 is the package list and 1 the video cache. It is read from arguments in
     * onCreate and overwritten by changeTab.
     */
    private var tabIndex = 0

    companion object {
        const val INDEX_KEY: String = "index"

        /**
         * Stores the starting tab in arguments under INDEX_KEY, where onCreate reads it back.
         */
        fun newInstance(index: Int): HomeSpaceFragment {
            val fragment = HomeSpaceFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX_KEY, index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter(): BasePresenter<ContactView>? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pc_fragment_home_space)
        val arg = arguments
        if (arg != null) {
            // Missing arguments or a missing key leave tabIndex at 0, the package tab.
            tabIndex = arg.getInt(INDEX_KEY, 0)
        }
        initializationData()
        // The select() in initViews happens before its listener is added, so it loads no fragment;
        // this call shows the first one.
        loadNewFragment(tabIndex)
    }

    override fun initViews() {
        val holder = getHolderFrame()
        val rgTitleTop = holder.findViewById<TabLayout?>(R.id.rg_titleTop) ?: return
        TabUtils.setIndicatorMargins(rgTitleTop, 78, 78)
        rgTitleTop.let {
            // Each custom view's selected look follows tabIndex. For example, tabIndex 1 draws tab
            // 0 unselected and tab 1 selected.
            rgTitleTop.getTabAt(0)?.customView = TabUtils.createTabView(
                holder.context,
                getString(R.string.space_manager_already_download_app),
                (tabIndex == 0)
            )
            rgTitleTop.getTabAt(1)?.customView = TabUtils.createTabView(
                holder.context,
                getString(R.string.space_manager_already_download_video),
                (tabIndex == 1)
            )
            it.getTabAt(tabIndex)?.select()
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    TabUtils.setTabTextState(tab, true)
                    loadNewFragment(tab!!.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    TabUtils.setTabTextState(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    private fun loadNewFragment(position: Int) {
        // Tags are the child classes' names. Any position other than 1, such as 2 or -1, falls
        // back to the package list.
        val fragmentTag: String = when (position) {
            0 -> {
                //子包管理
                SpacePackageFragment::class.java.name
            }

            1 -> {
                //视频缓存
                SpaceVideoFragment::class.java.name
            }

            else -> SpacePackageFragment::class.java.name
        }
        // Reusing a child already registered under the tag keeps one instance per tab instead of
        // creating a new one on every switch.
        val fragment: Fragment? = childFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            loadFragment(fragment, fragmentTag)
        } else {
            when (position) {
                0 -> {
                    //子包管理
                    loadFragment(
                        SpacePackageFragment.newInstance(),
                        fragmentTag
                    )
                }

                1 -> {
                    //视频缓存
                    loadFragment(SpaceVideoFragment.newInstance(), fragmentTag)
                }

                else -> loadFragment(SpacePackageFragment.newInstance(), fragmentTag)
            }
        }
    }

    /**
     * tabIndex is stored even when the TabLayout is missing. Selecting the tab fires
     * onTabSelected, which loads the matching fragment; an out-of-range index gives a null tab and
     * nothing changes.
     */
    override fun changeTab(index: Int) {
        tabIndex = index
        val holder = getHolderFrame()
        try {
            val rgTitleTop = holder.findViewById<TabLayout?>(R.id.rg_titleTop) ?: return
            val tabAt = rgTitleTop.getTabAt(index)
            if (tabAt != null) {
                tabAt.select()
            }
        } catch (e: java.lang.Exception) {
            // Exceptions are printed and swallowed, and the current tab stays as it is.
            e.printStackTrace()
        }
    }
}
