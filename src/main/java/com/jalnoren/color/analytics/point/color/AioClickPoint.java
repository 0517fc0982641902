/*
 * Static helpers for click and push events, each building a fresh point, filling pageName and
 * extra from its arguments and calling report once. once is left false in every helper, so each
 * call reaches recordEvent. Helpers that set no extra end in the two-argument recordEvent.
 */
package com.jalnoren.color.analytics.point.color;

import android.text.TextUtils;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：一些页面的点击上报
 */
public class AioClickPoint extends AiolosPoint {

    /**
     * Only forwards the event; all reporting behaviour comes from AiolosPoint.
     */
    public AioClickPoint(AiolosEvent event) {
        super(event);
    }

    public static String defaultSource = "首页";

    public static void commonPush(String source, boolean local) {
        AioClickPoint pointFinalCommonPush = new AioClickPoint(AiolosEvent.COMMON_PUSH);
        pointFinalCommonPush.pageName = local ? "本地推送" : "服务端推送";
        // An empty or null source falls back to "主页", e.g. commonPush(null, true) reports pageName
        // "本地推送" with extra "主页".
        pointFinalCommonPush.extra = TextUtils.isEmpty(source) ? "主页" : source;
        pointFinalCommonPush.report();
    }

    public static void commonDrawClick(String pageName) {
        AioClickPoint pointFinalCommonDrawClick = new AioClickPoint(AiolosEvent.COMMON_DRAW_CLICK);
        pointFinalCommonDrawClick.pageName = pageName;
        pointFinalCommonDrawClick.report();
    }

    public static void commonEditPageClick(String pageName, String btnName) {
        AioClickPoint pointFinalCommonEditPageClick = new AioClickPoint(AiolosEvent.COMMON_EDIT_PAGE_BTN_CLICK);
        pointFinalCommonEditPageClick.pageName = pageName;
        // A null or empty btnName drops the extra, and only the page name is reported.
        pointFinalCommonEditPageClick.extra = btnName;
        pointFinalCommonEditPageClick.report();
    }

    public static void commonGoClick() {
        AioClickPoint pointFinalCommonGoClick = new AioClickPoint(AiolosEvent.COMMON_GO_CLICK);
        // Neither field is set, so recordEvent receives the event with a null page name.
        pointFinalCommonGoClick.report();
    }

    public static void commonItemClickResult(String pageName, String itemName) {
        AioClickPoint pointFinalCommonItemClickResult = new AioClickPoint(AiolosEvent.COMMON_ITEM_CLICK_RESULT);
        pointFinalCommonItemClickResult.pageName = pageName;
        pointFinalCommonItemClickResult.extra = itemName;
        pointFinalCommonItemClickResult.report();
    }

    public static void commonDrawCompleteClick(String pageName, boolean complete) {
        AioClickPoint pointFinalCommonDrawCompleteClick = new AioClickPoint(AiolosEvent.COMMON_DRAW_COMPLETE_PAGE_BTN_CLICK);
        pointFinalCommonDrawCompleteClick.pageName = pageName;
        // The flag picks one of two fixed labels, so extra is never empty here and the
        // three-argument recordEvent is used.
        pointFinalCommonDrawCompleteClick.extra = complete ? "达到70%" : "未达到70%";
        pointFinalCommonDrawCompleteClick.report();
    }

    public static void paintExitPublish(String pageName) {
        // Uses a plain AiolosPoint rather than AioClickPoint; report behaves the same because the
        // subclass adds only a constructor.
        AiolosPoint point = new AiolosPoint(AiolosEvent.PAINT_EXIT_PUBLISH);
        point.pageName = pageName;
        point.report();
    }

    public static void communityCreationClick(String pageName, String btnName) {
        AioClickPoint point = new AioClickPoint(AiolosEvent.COMMUNITY_CREATION_CLICK);
        point.pageName = pageName;
        point.extra = btnName;
        point.report();
    }

    public static void communityDetailClick(String pageName) {
        AioClickPoint point = new AioClickPoint(AiolosEvent.COMMUNITY_DETAIL_CLICK);
        point.pageName = pageName;
        point.report();
    }

    public static void communityPublishedClick(String pageName, String btnName) {
        AioClickPoint point = new AioClickPoint(AiolosEvent.COMMUNITY_PUBLISHED_CLICK);
        point.pageName = pageName;
        point.extra = btnName;
        point.report();
    }

    public static void personalPageClick(String pageName, String btnName) {
        AioClickPoint point = new AioClickPoint(AiolosEvent.PERSONAL_PAGE_CLICK);
        point.pageName = pageName;
        point.extra = btnName;
        point.report();
    }
}
