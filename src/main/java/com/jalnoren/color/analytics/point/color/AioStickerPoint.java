package com.jalnoren.color.analytics.point.color;

/**
 *描述：贴纸相关页面上报
 */
public class AioStickerPoint {

}
