/*
 * Marker annotation kept only in source. Its empty companion lets extension members attach to it.
 */
package com.jalnoren.world.business.base.util.analysis.ad

/**
 * 莎迦广告上报
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdShowFrom {
    companion object
}
