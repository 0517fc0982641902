/*
 * Typed keys whose value is the default AppGlobal returns when no override exists.
 */
package com.jalnoren.color.app

/**
 * KeyTypes: typed keys with default values for AppGlobal.
 */
abstract class KeyTypes<out T : Any>(val value: Any? = null) {
    /**
     * These subclasses allow a null default, and getValue then returns null unless an override is
     * set.
     */
    class AnyValue<T : Any>(value: T? = null) : KeyTypes<T>(value)
    class BooleanValue(value: Boolean) : KeyTypes<Boolean>(value)
    class IntValue(value: Int? = null) : KeyTypes<Int>(value)
    class LongValue(value: Long) : KeyTypes<Long>(value)
    class FloatValue(value: Float? = null) : KeyTypes<Float>(value)
    class DoubleValue(value: Double? = null) : KeyTypes<Double>(value)
    class StringValue(value: String? = null) : KeyTypes<String>(value)
    class UniqueKeyValue<T : Any>(value: T? = null) : KeyTypes<T>(value)
}
