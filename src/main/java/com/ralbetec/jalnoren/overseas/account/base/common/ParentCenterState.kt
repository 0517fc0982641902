/*
 * Defines three int constants (NONE as -1, OUT as 0, IN as 1) and an IntDef annotation with source
 * retention, so lint limits annotated ints to these values.
 */
package com.ralbetec.jalnoren.overseas.account.base.common

import androidx.annotation.IntDef

@IntDef(ParentCenterState.NONE, ParentCenterState.OUT, ParentCenterState.IN)
@Retention(
    AnnotationRetention.SOURCE
)
annotation class ParentCenterState {
    companion object {
        const val NONE: Int = -1
        const val OUT: Int = 0
        const val IN: Int = 1
    }
}
