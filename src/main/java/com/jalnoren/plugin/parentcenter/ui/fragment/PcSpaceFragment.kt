/*
 * Shows a space-management screen whose two-tab strip swaps between a package child fragment and a
 * video child fragment. createBinding inflates the layout and checks both required child views.
 * initFragment then restyles the tab strip, sets custom tab views, selects the first tab and adds
 * a listener that sends each user selection to switchTab. switchTab keeps hostFragment as the
 * child currently shown; it attaches or adds the target and detaches the previous child in one
 * transaction.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.analytics.point.parent.SharjahParentPoint
import com.jalnoren.plugin.base.base.BaseBindingFragment
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcFragmentSpaceBinding
import com.jalnoren.plugin.parentcenter.interfaces.HomeFragmentInterface
import com.jalnoren.plugin.parentcenter.util.TabLayoutUtils
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import java.lang.reflect.Field
import unnamed.IllegalStateReporter

/**
 * @desc Space Management
 */
class PcSpaceFragment : BaseBindingFragment<PcFragmentSpaceBinding?>() ,
    HomeFragmentInterface {

    override fun createBinding(): PcFragmentSpaceBinding? {
        val view = layoutInflater.inflate(R.layout.pc_fragment_space, null, false)
        // missingId is updated before each lookup so that, on failure, the report names the first
        // view not found; if fl_fragment exists but rg_titleTop does not, the message names
        // rg_titleTop.
        var missingId = R.id.fl_fragment
        if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
            missingId = R.id.rg_titleTop
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId)
            if (tabLayout != null) {
                // The root view must be an AutoRelativeLayout for this cast to succeed; the frame
                // is only checked for presence and is not passed to the binding.
                return PcFragmentSpaceBinding(view as AutoRelativeLayout, tabLayout)
            }
        }
        ErrorLogger.report(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // A null binding makes initFragment skip all tab setup, though its final switchTab(0)
        // still runs.
        return null
    }

    override fun initFragment() {
        binding?.let { viewBinding ->
            val tabs = viewBinding.tabLayout
            try {
                // Reads TabLayout's private container of tab views by reflection, because those
                // child views are not exposed; if the field is absent, the NoSuchFieldException
                // handler skips all the restyling.
                val field: Field = tabs.javaClass.getDeclaredField("slidingTabIndicator")
                field.isAccessible = true
                var mTabStrip: LinearLayout? = null
                try {
                    mTabStrip = field.get(tabs) as LinearLayout
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Uses system display metrics, so at a density of 2.0 the 78 dp margin becomes 156
                // px; toInt drops any fraction.
                val leftDip = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    78f,
                    Resources.getSystem().displayMetrics
                ).toInt() //Convert dp to pixels
                val rightDip = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    78f,
                    Resources.getSystem().displayMetrics
                ).toInt() //Convert dp to pixels

                for (i in 0 until mTabStrip!!.childCount) {
                    val tabView: View = mTabStrip.getChildAt(i)
                    // Clear the tab view's padding
                    tabView.setPaddingRelative(0, 0, 0, 0)
                    // Zero width with weight 1 shares the strip equally among the tabs once each
                    // tab's 78 dp side margins are taken out.
                    var mParams: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1f
                        )
                    mParams.leftMargin = leftDip
                    mParams.rightMargin = rightDip
                    tabView.layoutParams = mParams
                    tabView.invalidate()
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }

            var tabs1 = viewBinding.tabLayout.getTabAt(0)
            if (tabs1 != null) {
                tabs1.customView = TabLayoutUtils.createTabView(
                    context,
                    getString(R.string.space_manager_already_download_app),
                    true
                )
            }

            var tabs2 = viewBinding.tabLayout.getTabAt(1)
            if (tabs2 != null) {
                tabs2.customView = TabLayoutUtils.createTabView(
                    context,
                    getString(R.string.space_manager_already_download_video),
                    false
                )
            }

            // Selecting tab 0 here happens before the listener is added, so it does not call
            // switchTab; the explicit switchTab(0) at the end shows the first child.
            var tab = viewBinding.tabLayout.getTabAt(0)
            if (tab != null) {
                val tabLayout = tab.parent
                if (tabLayout == null) {
                    IllegalStateReporter.report("Tab not attached to a TabLayout")
                    // Because let is inline, this return leaves initFragment entirely, so neither
                    // the listener nor the final switchTab(0) is set up or run.
                    return
                }
                tabLayout.selectTab(tab, true)
            }

            viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    TabLayoutUtils.setTabSelected(tab, true)
                    // Each user selection goes through switchTab; positions other than 0 and 1
                    // still switch but send no tracking event.
                    switchTab(tab.position)
                    when (tab.position) {
                        0 -> {
                            // "Tracking Events: Space Management tab - Switch to download APP"
                            SharjahParentPoint.trackParentOperation("空间管理tab-切换下载APP")
                        }
                        1 -> {
                            // "Tracking Events: Space Management tab - Switch video cache"
                            SharjahParentPoint.trackParentOperation("空间管理tab-切换视频缓存")
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    TabLayoutUtils.setTabSelected(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

        //The initial status is set to 0 when entering the space management page for the first time.
        switchTab(0)
    }

    /**
     * Switch between different Fragments.
     *
     * @param position
     */
    fun switchTab(position: Int) {
        // The class name doubles as the transaction tag, so a child already held by
        // childFragmentManager is found again rather than recreated; any position except 1 maps to
        // the package fragment.
        var tagFragment = when (position) {
            0 -> PcSpacePackageFragment::class.java.name
            1 -> PcSpaceVideoFragment::class.java.name
            else -> PcSpacePackageFragment::class.java.name
        }

        var targetFragment = childFragmentManager.findFragmentByTag(tagFragment)
        if (targetFragment == null) {
            targetFragment = when (position) {
                0 -> PcSpacePackageFragment()
                1 -> PcSpaceVideoFragment()
                else -> PcSpacePackageFragment()
            }
        }

        //Switch Fragment
        synchronized(this) {
            try {
                val transaction: FragmentTransaction =
                    childFragmentManager.beginTransaction()
                // When the target is already current, the transaction stays empty but is still
                // committed.
                if (targetFragment != hostFragment) { //Not the current Fragment
                    if (targetFragment!!.isDetached) { //Target Fragment is detached, just attach
                        transaction!!.attach(targetFragment)
                    } else if (!(targetFragment.isAdded || childFragmentManager.findFragmentByTag(
                            tagFragment
                        ) != null)
                    ) { //Fragment has not been added and has not been saved in the system service, then add
                        // Adding the child under its class-name tag is what lets the tag lookup
                        // above find it on later switches.
                        transaction!!.add(
                            com.jalnoren.plugin.base.R.id.fl_fragment,
                            targetFragment,
                            tagFragment
                        )
                    }

                    //Detach the current Fragment.
                    hostFragment?.let { transaction.detach(hostFragment!!) }

                    //Remember the new current Fragment.
                    hostFragment = targetFragment
                }
                // commit schedules the change rather than running it at once; failures such as
                // committing after state is saved are caught and printed below.
                transaction.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
