package com.jalnoren.plugin.adbase.constant

/**
 * 广告点位唯一ID
 */
class PlacementIdType {
}
