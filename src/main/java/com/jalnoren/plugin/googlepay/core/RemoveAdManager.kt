/*
 * Sends ILog output to the Subscribe tag with a RemoveAd sub-tag; the object holds no state.
 */
package com.jalnoren.plugin.googlepay.core

import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * 去除广告管理器
 */
internal object RemoveAdManager : ILog {
    override val logTag: KidsLogTag
        get() = KidsLogTag.Subscribe
    override val logSubTag: String
        get() = "RemoveAd"

}
