package com.jalnoren.service.coloring.api.ad.interfaces

/**
 * 信息流接口
 */
interface IAdSDKFeeds {


}
