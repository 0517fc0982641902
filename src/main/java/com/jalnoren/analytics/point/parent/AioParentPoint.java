/*
 * My-page analytics: both helpers turn boolean login and membership flags into fixed Chinese
 * labels in the parameter slots and call report(). The membership label sits in param2 for page
 * shows but in param1 for clicks.
 */
package com.jalnoren.analytics.point.parent;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 我的页面相关统计.
 */
public class AioParentPoint extends AiolosPoint {

    /**
     * 我的页面展示.
     *
     * @param isLogin  是否登录
     * @param isMember 是否是会员
     */
    public static void myShow(boolean isLogin, boolean isMember) {
        new AioParentPoint(AiolosEvent.PARENT_ACCOUNT_SHOW)
                .addParam1(isLogin ? "已登录" : "未登录")
                .addParam2(isMember ? "是会员" : "非会员")
                .report();
    }

    /**
     * 我的页面点击.
     *
     * @param isMember 是否是会员
     * @param position 点击哪里
     */
    public static void myClick(boolean isMember, String position) {
        // The click position is passed through unchanged in param2.
        new AioParentPoint(AiolosEvent.PARENT_ACCOUNT_CLICK)
                .addParam1(isMember ? "是会员" : "非会员")
                .addParam2(position)
                .report();
    }

    protected AioParentPoint(AiolosEvent event) {
        super(event);
    }

}
