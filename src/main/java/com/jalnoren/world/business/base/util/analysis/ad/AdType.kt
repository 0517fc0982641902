package com.jalnoren.world.business.base.util.analysis.ad

/**
 * 广告类型
 */
class AdType
