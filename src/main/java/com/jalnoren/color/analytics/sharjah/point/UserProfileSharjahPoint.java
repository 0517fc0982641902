/*
 * Sends the profile-edit analytics event. It combines the caller's type with the static source and
 * function fields, which other code sets beforehand.
 */
package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;

/**
 * Describe：用户中心相关埋点收口
 */

public class UserProfileSharjahPoint {

    /**
     * Empty by default, so an edit reported before any assignment sends an empty function value.
     */
    public static String function = "";
    public static String source = "设置";

    /**
     * 上报编辑完成事件
     *
     * @param type 编辑上传的类型
     */
    public static void reportUserProfileEdit(String type) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.UserProfileEdit);
        point.addParam(source, "source");
        point.addParam(type, "type");
        point.addParam(function, "function");
        point.report();
    }

}
