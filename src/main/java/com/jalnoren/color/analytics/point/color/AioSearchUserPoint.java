package com.jalnoren.color.analytics.point.color;

/**
 *描述：关联用户搜索相关上报
 */
public class AioSearchUserPoint {

}
