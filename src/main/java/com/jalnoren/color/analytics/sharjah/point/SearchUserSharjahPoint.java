/*
 * Sends one search-page analytics event from four caller values. action and type are added one at
 * a time, and content and result go through addParamsAndReport, which also reports the point.
 */
package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;

import unnamed.ErrorReporter;

/**
 * Describe：搜索用户相关sharjah埋点
 */
public class SearchUserSharjahPoint {

    /**
     * 上报搜索页操作
     *
     * @param type    搜索的类型
     * @param action  操作按钮类型
     * @param content 搜索的内容
     * @param result  搜索结果
     */
    public static void reportSearchUserAction(String action, String type, String content, String result) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.SearchUserAction);
        point.addParam(action, "action");
        point.addParam(type, "type");
        SharjahPoint.addParamsAndReport(point, "content", content, "result", result);
    }

}
