/*
 * Holds the string constants used to build or read client jump links: the scheme prefix, the URL
 * separators, and the parameter and value names.
 */
package data.keys;

/**
 * @description 客户端跳转协议参数
 */
public class UrlParams {
    public static final String schemePrefix = "jalnoren://";
    /**
     * These follow standard URL query syntax: ? starts the query, & separates parameters, and =
     * splits each name from its value.
     */
    public static final String querySeparator = "?";
    public static final String paramSeparator = "&";
    public static final String valueSeparator = "=";
    public static final String action = "action";
    public static final String column = "Column";
    public static final String channelColumn = "ChannelColumn";
    public static final String areaInfo = "AreaInfo";
    public static final String pageInfo = "PageInfo";
    public static final String collectInfo = "CollectInfo";
    public static final String updateBabyInfo = "UpdateBabyInfo";
    public static final String openAnimation = "OpenAnimation";
    public static final String client = "Client";
    public static final String parentCheckType = "ParentCheckType";
    public static final String parentCheckTitle = "ParentCheckTitle";
}
