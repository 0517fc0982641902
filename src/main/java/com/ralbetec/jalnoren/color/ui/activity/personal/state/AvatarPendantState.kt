/*
 * Holds a list of AvatarWidgetItem entries, which is empty unless one is passed.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.state

import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarWidgetItem

data class AvatarPendantState(val list:List<AvatarWidgetItem> = emptyList())
