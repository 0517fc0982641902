/*
 * Holds a list of AvatarDataEnum values, which is empty unless one is passed.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.state

import com.ralbetec.jalnoren.color.constant.AvatarDataEnum

data class AvatarDataState(val list:List<AvatarDataEnum> = emptyList())
