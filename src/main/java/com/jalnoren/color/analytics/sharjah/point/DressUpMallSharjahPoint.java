package com.jalnoren.color.analytics.sharjah.point;

/**
 * Describe：商城相关sharjah埋点
 */
public class DressUpMallSharjahPoint {

}
