package com.jalnoren.plugin.base.utils.sp

/**
 * 描述：SP KEY 地址
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class SpKeyFileName {
    /**
     * Empty companion gives extensions a receiver on SpKeyFileName.
     */
    companion object
}
