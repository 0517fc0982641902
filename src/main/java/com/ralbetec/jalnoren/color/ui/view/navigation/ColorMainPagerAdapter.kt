/*
 * A ViewPager2 adapter with one page per NavigationBarEnum entry, in list order. Each page's
 * fragment is built by reflection from its class.
 */
package com.ralbetec.jalnoren.color.ui.view.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.jalnoren.color.plugins.pao.FirebasePao

class ColorMainPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val navigationBars: List<NavigationBarEnum>
) : FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        // Needs a public no-argument constructor on fragmentClass, or getConstructor throws and
        // page creation fails.
        return navigationBars[position].fragmentClass.getConstructor().newInstance()
    }

    override fun getItemCount() = navigationBars.size

    /**
     * @description 视图从屏幕移除
     *
     */
    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        // 捕获异常并上报
        try {
            // Any exception from the base detach is caught here. It is recorded to Crashlytics
            // when the Firebase service is present and also logged, so the detach does not crash
            // the app.
            super.onViewDetachedFromWindow(holder)
        } catch (e: Exception) {
            // 纪录日志
            val crashlytics = FirebasePao.getFirebaseService()?.firebaseCrashlytics
            crashlytics?.recordException(e)
            FirebasePao.logException(e)
        }
    }
}
