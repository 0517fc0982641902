/*
 * Pairs an avatar with one widget's data and exposes the widget's image path and id, which the
 * widget adapter uses for loading and diffing.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.adapter

import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.data.data.AvatarWidgetDataBean

data class AvatarWidgetItem(val avatar: AvatarDataEnum, val avatarWidget: AvatarWidgetDataBean) {

    // 获取头像装饰路径
    fun getPath(): String {
        return avatarWidget.widgetImage
    }

    fun getWidgetId(): String {
        return avatarWidget.id
    }
}
