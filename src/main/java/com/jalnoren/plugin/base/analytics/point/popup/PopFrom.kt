/*
 * Declares an annotation kept only in source, with an empty companion object.
 */
package com.jalnoren.plugin.base.analytics.point.popup

/**
 * 弹窗显示分发统计来源
 */
@Retention(value = AnnotationRetention.SOURCE)
annotation class PopFrom {

    companion object

}
