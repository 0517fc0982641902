package com.jalnoren.color.analytics.point.ad;

/**
 * 描述：广告相关打点
 */
public class AioAdPoint {
    /** The page name reported when a caller has none. */
    public static final String DEFAULT_PAGE = "default";

    /**
     * This is public, static and non-final, so any caller can change the label for every later
     * reader.
     */
    public static String adLabel = "模特";

    public static String getAdLabel() {
        return adLabel;
    }
}
