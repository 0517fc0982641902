/*
 * Reports whether Google Play Pass is active by reading the cached GooglePlayPassState preference,
 * and sends ILog output to the Subscribe tag with a PlayPass sub-tag.
 */
package com.jalnoren.plugin.googlepay.core

import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * Google Play Pass 管理器
 * 说明：读取 Google Play Pass 会员状态
 */
internal object PlayPassManager : ILog {
    var playPassState = false

    fun getInstance() = this

    override val logTag: KidsLogTag
        get() = KidsLogTag.Subscribe

    override val logSubTag: String
        get() = "PlayPass"

    fun isPlayPassActive(): Boolean {
        val instance = LiteBusiness.instance
        // With no LiteBusiness instance, or Play Pass not enabled, the answer is false whatever
        // the cached flag holds.
        return if (instance?.isPlayPassEnable() == true) {
            // 已支持，读取缓存
            BusinessSpKeyGoogle.GooglePlayPassState.get() as Boolean
        } else {
            false
        }
    }

}
