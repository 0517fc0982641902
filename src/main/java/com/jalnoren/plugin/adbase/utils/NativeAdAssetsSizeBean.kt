package com.jalnoren.plugin.adbase.utils

/**
 * 原生广告宽高计算bean
 * @param width 宽度
 * @param height 高度
 */
data class NativeAdAssetsSizeBean(
    var width: Int = 0,
    var height: Int = 0,
)
