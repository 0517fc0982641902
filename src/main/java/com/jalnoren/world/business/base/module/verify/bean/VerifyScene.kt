/*
 * A source-only marker annotation for verification scene values, and it declares no constants
 * itself.
 */
package com.jalnoren.world.business.base.module.verify.bean

/**
 * 验证场景
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerifyScene {
    companion object
}
