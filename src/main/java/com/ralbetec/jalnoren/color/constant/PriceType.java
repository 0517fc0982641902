/*
 * Integer price-type constants with an IntDef for lint checks, plus static helpers that classify a
 * numeric price and test a type value.
 */
package com.ralbetec.jalnoren.color.constant;

import androidx.annotation.IntDef;

public interface PriceType {

    int CHARGE = 0;
    int FREE = -1;
    int TIME_FREE = 1;
    int TIME_OFFER = 2;
    int DISCOUNT = 3;

    @IntDef({CHARGE, FREE, TIME_FREE, TIME_OFFER, DISCOUNT})
    @interface Type {
    }


    /**
     * A price can only map to CHARGE or FREE: any value above zero is CHARGE, while zero,
     * negatives and NaN give FREE. For example, 0.01 gives CHARGE and 0 gives FREE.
     */
    static @Type
    int getPriceType(double price) {
        if (price > 0D) {
            return CHARGE;
        } else {
            return FREE;
        }
    }

    static boolean isCharge(double price) {
        return isCharge(getPriceType(price));
    }

    static boolean isFree(@PriceType.Type int priceType) {
        return priceType == FREE;
    }

    static boolean isCharge(@PriceType.Type int priceType) {
        return priceType == CHARGE;
    }
}
