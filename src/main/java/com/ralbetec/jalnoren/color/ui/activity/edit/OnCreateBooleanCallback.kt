/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

/** onCreate 中使用的布尔回调，空实现。 */
object OnCreateBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
