/*
 * Answers feature switches from configuration: the publish check caches a share config on the
 * singleton, loading the stored bean once and otherwise a default bean, so later calls reuse it.
 */
package com.ralbetec.jalnoren.color.util

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.app.inithelper.config.ShareConfigBean

/**
 * desc   :配置开关类
 */
object ConfigSwitchHelper {

    /**
     * 描述：是否关闭发布作品
     */
    @JvmStatic
    fun isClosePublish(): Boolean {
        val configInitHelper = ConfigInitHelper.getInstance()
        if (configInitHelper.shareConfig == null) {
            configInitHelper.shareConfig = configInitHelper.getConfigBean(
                    ShareConfigBean::class.java,
                    "shareConfig"
            ) as ShareConfigBean?
        }
        // Falls back to a default bean when the lookup returned null, so the non-null assertion
        // below has a value to read.
        if (configInitHelper.shareConfig == null) {
            configInitHelper.shareConfig = ShareConfigBean()
        }
        return configInitHelper.shareConfig!!.publishCreationClose()
    }

    @JvmStatic
    fun closeStickerPage(): Boolean {
        return false
    }
}
