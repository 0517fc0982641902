package com.jalnoren.world.business.base.util.network

import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 * 接口请求事件
 */
class SharjahNetPoint : SharjahPoint("接口请求")
