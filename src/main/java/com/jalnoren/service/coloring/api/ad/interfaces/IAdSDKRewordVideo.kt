package com.jalnoren.service.coloring.api.ad.interfaces

/**
 * 激励视频接口
 */
interface IAdSDKRewordVideo {

}
