package com.ralbetec.jalnoren.color.ui.view.navigation

import androidx.fragment.app.Fragment
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragment
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainDiyFragment
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainFragment
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainSettingFragment

/**
 * The tabs of the colouring home in pager order: the page's fragment, the bar icons, the tab name
 * sent with tracking, and whether the home background shows mirrored behind the page.
 */
enum class NavigationBarEnum(
    val fragmentClass: Class<out Fragment>,
    val iconRes: Int,
    val iconResSelected: Int,
    val title: String,
    val reverseBackground: Boolean
) {
    Main(ColorMainFragment::class.java, R.drawable.color_nav_main, R.drawable.color_nav_main_selected, "首页", false),
    Community(ColorMainCommunityFragment::class.java, R.drawable.color_nav_community, R.drawable.color_nav_community_selected, "社区", true),
    Diy(ColorMainDiyFragment::class.java, R.drawable.color_nav_diy, R.drawable.color_nav_diy_selected, "DIY", false),
    Setting(ColorMainSettingFragment::class.java, R.drawable.color_nav_setting, R.drawable.color_nav_setting_selected, "设置", true)
}
