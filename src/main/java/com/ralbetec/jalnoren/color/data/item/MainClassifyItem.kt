/*
 * Describes one category tab: its normal and selected icons, its title and whether it shows on the
 * main page. The companion's from() builds one from remote category data.
 */
package com.ralbetec.jalnoren.color.data.item

import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.data.state.ResPathType

data class MainClassifyItem(
    val categoryId: Int,
    val defaultIcon: ResPathType,
    val selectedIcon: ResPathType,
    val title: String? = null,
    val showInMain: Boolean = true
) {
    /**
     * from() maps a missing icon to an empty path paired with a placeholder drawable, and a
     * missing title to "Local". It hides MODEL_CATEGORY_ID from the main page: categoryId 8 gives
     * showInMain false, and any other id gives true.
     */
    companion object {

        /**
         * 模型分类id.
         */
        const val MODEL_CATEGORY_ID = 8

        /**
         * 关注用户分类id.
         */
        const val FOLLOW_CATEGORY_ID = 9999

        /**
         * 从远程数据中获取.
         */
        fun from(colorThemeClassifyItem: ColorThemeClassifyItem) = MainClassifyItem(
            categoryId = colorThemeClassifyItem.categoryId,
            defaultIcon = ResPathType.Path(
                colorThemeClassifyItem.defaultIcon ?: "",
                R.drawable.color_ic_classify_holder
            ),
            selectedIcon = ResPathType.Path(
                colorThemeClassifyItem.selectIcon ?: "",
                R.drawable.color_ic_classify_holder_s
            ),
            title = colorThemeClassifyItem.title ?: "Local",
            showInMain = colorThemeClassifyItem.categoryId != MODEL_CATEGORY_ID
        )
    }
}
