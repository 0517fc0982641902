package com.jalnoren.color.analytics.point.ad;

/**
 * 描述：广告相关打点
 */
public class AioAdPoint {
    /**
     * This is public, static and non-final, so any caller can change the label for every later
     * reader.
     */
    public static String adLabel = "模特";
}
