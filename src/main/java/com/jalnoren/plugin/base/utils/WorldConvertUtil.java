package com.jalnoren.plugin.base.utils;

/**
 * Price state of a resource: 1 free, 2 inside a VIP period, 3 otherwise (paid).
 */
public class WorldConvertUtil {

    public static int resolveState(int priceType, long endTime, double price) {
        return com.jalnoren.utils.WorldConvertUtil.getPriceType(price, priceType, endTime);
    }
}
