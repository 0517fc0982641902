/*
 * Orders material configs by materialValue in ascending order, so the lowest value sorts first and
 * the highest last.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig

/**
 * 素材价值升序排列
 */
class MaterialValueComparator<T : AdOwnMaterialConfig> : Comparator<AdOwnMaterialConfig> {
    override fun compare(a: AdOwnMaterialConfig, b: AdOwnMaterialConfig): Int {
        return compareValues(a.materialValue, b.materialValue)
    }

}
