/*
 * A source-only marker annotation for parent-verification result values, and it declares no
 * constants itself.
 */
package com.jalnoren.world.business.base.module.verify.bean

/**
 * 家长验证结果
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerifyResult {
    companion object
}
