package com.jalnoren.world.business.base.module.verify.bean

import androidx.annotation.Keep

/**
 * 验证互动进程跳转参数
 *
 */
@Keep
data class VerifyParam constructor(
    /**
     * 验证类型
     */
    @VerifyType
    val verifyType: Int,

    /**
     * 验证场景
     */
    @VerifyScene
    val verifyScene: Int,

    /**
     * 验证完成的跳转请求码
     */
    val requestCode: Int = 0x110
)
