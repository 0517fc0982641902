package com.jalnoren.plugin.base.analytics.point.account

/**
 * 应用级-账户
 */
class AccountPoint
