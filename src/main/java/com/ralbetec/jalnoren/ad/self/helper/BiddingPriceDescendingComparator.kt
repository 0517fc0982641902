/*
 * Orders ad units by bidding price, highest first: prices 5 and 3 give compareValues(3, 5) < 0, so
 * 5 sorts first.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement

/**
 * 广告单元：竞价价格降序排列
 */
class BiddingPriceDescendingComparator<T> : Comparator<AdPlacement.AdUnit.AdOwnData> {
    override fun compare(a: AdPlacement.AdUnit.AdOwnData, b: AdPlacement.AdUnit.AdOwnData): Int {
        return compareValues(b.biddingPrice, a.biddingPrice)
    }
}
