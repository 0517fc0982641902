/*
 * Holds one palette category entry: its color type, group name, the pager page it maps to, its
 * color count and an unlock flag.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

data class PaletteClassifyItem(
        /**
         * 颜色类型
         */
        val type: Int,
        /**
         * 颜色组
         */
        val group: String,
        /**
         * 对应的页面位置
         */
        val pagerIndex: Int,
        /**
         * 颜色数量
         */
        val count: Int = 0,
        /**
         * 是否需要激励广告解锁
         */
        val isPay: Boolean = false,

        )
