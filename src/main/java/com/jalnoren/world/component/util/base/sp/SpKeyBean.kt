/*
 * Pairs a key with a typed default value for ISpKey and reports a fixed fileName.
 */
package com.jalnoren.world.component.util.base.sp

/**
 * FileName: SpKeyBean
 * Profile: 属性封装为bean
 */
class SpKeyBean<T>(override val key: String, override val defaultValue: T) : ISpKey {

    override val fileName: String
        get() = ""
}
