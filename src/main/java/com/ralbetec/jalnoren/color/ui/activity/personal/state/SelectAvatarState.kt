/*
 * Pairs a required AvatarDataEnum with an optional AvatarWidgetItem, which is null unless
 * supplied, so readers must handle null.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.state

import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarWidgetItem

data class SelectAvatarState(val avatarDataEnum: AvatarDataEnum, val avatarWidgetItem: AvatarWidgetItem? = null)
