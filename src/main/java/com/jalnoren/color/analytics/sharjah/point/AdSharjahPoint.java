package com.jalnoren.color.analytics.sharjah.point;

/**
 * Describe：广告相关sharjah埋点
 */
public class AdSharjahPoint {

}
