package com.jalnoren.color.utils.rxbus.event

/**
 * 信息流广告生产事件
 */
class FeedAdProduceEvent
