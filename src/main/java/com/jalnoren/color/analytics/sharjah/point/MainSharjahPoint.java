package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;
import com.jalnoren.color.utils.KidsNetUtil;

import unnamed.ErrorReporter;

/**
 * Describe：主页相关sharjah埋点收口
 */
public class MainSharjahPoint {

    /**
     * tabName is shared static state, sent as "tab" with every theme click and show event. Update
     * it on tab switches before reporting, or events carry the previous tab. It defaults to "主页".
     */
    public static String tabName = "主页";
    /**
     * dynamicTimes is sent as "times" when reportFollowUserDynamicClick runs. Nothing in this
     * class changes it.
     */
    public static long dynamicTimes;

    /**
     * 上报主题点击事件
     *
     * @param sort        展示类型
     * @param cover       主题封面
     * @param result      展示结果
     * @param paintingId  主题内作品id
     * @param label       主题内作品标签
     * @param order       停留位置
     */
    public static void reportMainClickPaint(String sort, String cover, String result, String paintingId, String label, String order) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.MainClickPaint);
        point.addParam(sort, "sort");
        point.addParam(cover, "cover");
        point.addParam(result, "result");
        point.addParam(paintingId, "paintingID");
        point.addParam(label, "Label");
        point.addParam(order, "order");
        point.addParam(tabName, "tab");
        point.report();
    }

    /**
     * 上报作品专辑点击
     *
     * @param action          点击结果
     * @param paintingId    作品专辑id
     */
    public static void reportMainClickPaintAlbum(String action, String paintingId) {
        // Pairs here are key first, then value, the reverse of addParam. Nothing calls report()
        // afterwards.
        SharjahPoint.addParamsAndReport(new SharjahPoint(SharjahEvent.MainClickPaintAlbum), "result", action, "paintingID", paintingId);
    }

    /**
     * 上报主页展示
     *
     * @param sort          展示类型
     * @param cover         主题封面
     * @param paintingId    主题内作品id
     * @param label         主题标签
     * @param order         展示位置
     * @param isAll         是否存在全部展示
     */
    public static void reportMainThemeShow(String sort, String cover, String paintingId, String label, String order, boolean isAll) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.MainThemeShow);
        // When isAll is true, "All" is sent under "sort" and the sort argument is ignored.
        point.addParam(isAll ? "All" : sort, "sort");
        point.addParam(cover, "cover");
        point.addParam(paintingId, "paintingID");
        point.addParam(label, "Label");
        point.addParam(order, "order");
        point.addParam(tabName, "tab");
        point.report();
    }

    /**
     * 上报关注用户动态点击
     */
    public static void reportFollowUserDynamicClick() {
        SharjahPoint point = new SharjahPoint(SharjahEvent.FollowUserDynamicClick);
        point.addParam(dynamicTimes, "times");
        // result shows network connectivity at the moment of reporting, not whether the feed
        // actually rendered.
        point.addParam(KidsNetUtil.isConnected() ? "正常展示" : "网络异常", "result");
        point.report();
    }

    /**
     * 上报关注动态内点击
     *
     * @param action    点击类型
     */
    public static void reportFollowUserDynamicActionClick(String action) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.FollowUserDynamicActionClick);
        point.addParam(action, "action");
        // Same connectivity-based result as the dynamic click event.
        point.addParam(KidsNetUtil.isConnected() ? "正常展示" : "网络异常", "result");
        point.report();
    }

    /**
     * 上报社区详情页操作
     *
     * @param action        点击类型
     * @param paintingId    作品id
     * @param contentId     作品动态id
     * @param category      作品分类id
     * @param function      作品所属页面
     */
    public static void reportCommunityDetailClick(String action, String paintingId, String contentId, String category, String function) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.CommunityDetailClick);
        point.addParam(action, "action");
        point.addParam(paintingId, "paintingID");
        point.addParam(contentId, "contentID");
        // category and function go through the pair call after the addParam steps. Nothing calls
        // report() afterwards.
        SharjahPoint.addParamsAndReport(point, "category", category, "function", function);
    }


    /**
     * 上报个人页点击
     *
     * @param action        操作类型
     * @param paintingId    作品id
     */
    public static void reportPersonalPageClick(String action, String paintingId) {
        SharjahPoint.addParamsAndReport(new SharjahPoint(SharjahEvent.PersonalPageClick), "action", action, "paintingID", paintingId);
    }

    /**
     * 上报社区发布事件
     *
     * @param categoryId  作品分类
     * @param paintingId  作品id
     * @param page        所属页面
     * @param contentId   作品内容id
     * @param function    作品功能
     */
    public static void reportCommunityPublish(int categoryId, String paintingId, String page, String contentId, String function) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.CommunityPublish);
        point.addParam(page, "page");
        point.addParam(paintingId, "paintingID");
        // categoryId is sent as an int, unlike the String IDs sent elsewhere.
        point.addParam(categoryId, "categoryID");
        SharjahPoint.addParamsAndReport(point, "contentID", contentId, "function", function);
    }

    /**
     * 上报社区发布点击
     *
     * @param action    操作行为
     * @param category  操作模块
     * @param paintingId    作品id
     * @param function      所属主题
     */
    public static void reportCommunityPublishedClick(String action, String category, String paintingId, String function) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.CommunityPublishedClick);
        point.addParam(action, "action");
        point.addParam(category, "category");
        SharjahPoint.addParamsAndReport(point, "paintingID", paintingId, "function", function);
    }

    /**
     * 上报对于社区操作
     *
     * @param paintingId 作品id
     * @param function 所属主题
     * @param action 点击动作
     * @param contentId 针对的作品内容id
     */
    public static void reportCommunityPageAction(String paintingId, String function, String action, String contentId) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.CommunityPageAction);
        point.addParam(paintingId, "paintingID");
        point.addParam(function, "function");
        SharjahPoint.addParamsAndReport(point, "contentID", contentId, "action", action);
    }

}
