/*
 * A source-only marker annotation for verification type values, and it declares no constants
 * itself.
 */
package com.jalnoren.world.business.base.module.verify.bean

/**
 * 验证类型
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerifyType {
    companion object
}
