package com.jalnoren.plugin.adbase.constant

/**
 * 广告点位唯一 ID
 */
@Retention(AnnotationRetention.SOURCE)

annotation class ADPlacementIdType
