package com.jalnoren.plugin.base.analytics.point.app

/**
 * 应用级-异常
 */
class ExceptionPoint
