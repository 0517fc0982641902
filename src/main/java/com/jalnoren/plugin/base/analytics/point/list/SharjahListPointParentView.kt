/*
 * A parent page implements this so child code can ask it to refresh.
 */
package com.jalnoren.plugin.base.analytics.point.list

/**
 * 描述：上一层页面的回调接口
 */
interface SharjahListPointParentView {

    fun onParentRefresh()
}
