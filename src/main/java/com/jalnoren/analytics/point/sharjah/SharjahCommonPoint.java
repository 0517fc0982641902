/*
 * Concrete SharjahPoint with no behaviour of its own, used to build general events such as the
 * subpackage ones.
 */
package com.jalnoren.analytics.point.sharjah;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.SharjahEvent;
import com.jalnoren.analytics.point.SharjahPoint;

/**
 * 通用 Sharjah 埋点
 */
public class SharjahCommonPoint extends SharjahPoint {

    public SharjahCommonPoint(@NonNull SharjahEvent point) {
        super(point);
    }

}
