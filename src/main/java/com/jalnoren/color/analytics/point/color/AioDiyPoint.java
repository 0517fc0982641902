/*
 * Reports the DIY page change event, with the page name as pageName and the operation as extra.
 */
package com.jalnoren.color.analytics.point.color;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：DIY页面
 */
public class AioDiyPoint {

    /**
     * DIY页控件页面切换
     *
     * @param pageName DIY变化的页面名称 name
     * @param operate  DIY的操作 feature
     */
    public static void reportModelPage(String pageName, String operate) {
        AiolosPoint point = new AiolosPoint(AiolosEvent.DIY_MODEL_PAGE_CHANGED);
        point.pageName = pageName;
        // An empty or null operate is dropped by report, which then sends the page name alone.
        point.extra = operate;
        point.report();
    }

}
