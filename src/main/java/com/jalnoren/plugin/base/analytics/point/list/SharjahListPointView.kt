package com.jalnoren.plugin.base.analytics.point.list

/**
 * 描述：需要使用列表埋点的页面接口
 */
interface SharjahListPointView {

    /**
     * 获取当前展示数据
     * @return [SharjahListPointData]
     */
    fun getSharjahListPointData(): SharjahListPointData
}
