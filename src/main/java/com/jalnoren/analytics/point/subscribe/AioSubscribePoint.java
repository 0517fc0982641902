/*
 * Membership marketing and payment analytics. Most helpers build an AioSubscribePoint for one
 * event, fill param1/param2 and call report(), but several share static state. show() records the
 * time that stayTime() buckets, and setFrom()/setFromID() hold the source that adClick() and
 * purchaseSuccess() read. payTrackStart, payTrackAdd and payTrackEnd build up a product-ID trail
 * that is reported once. The From constants are source labels, and purchaseSuccess compares from
 * against two of them.
 */
package com.jalnoren.analytics.point.subscribe;

import android.text.TextUtils;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.KidsOnce;

/**
 * 会员营销相关统计.
 */
public class AioSubscribePoint extends AiolosPoint {

    /**
     * 订阅窗口支付的来源，例如本地游戏页，首页等.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
        /**
         * 游戏页.
         */
        String Game = "游戏";
        /**
         * 视频缓存
         */
        String Video = "点击锁定视频";
        /**
         * Matched in purchaseSuccess, where this source reports fromID alone instead of the label.
         */
        String HomeGame = "点击锁定子包";
        /**
         * 我的页
         */
        String Parent = "家长中心立即开通";

        /**
         * 首页的弹窗.
         */
        String PopupHome = "首页活动弹窗";
        String PopupGameBack = "游戏返回弹窗";
        String PopupParent = "家长中心弹窗";
        String PopupNew = "新品弹窗";
        /**
         * 新会员过期弹窗购买.
         */
        String PopupSubscribeExpired = "过期弹窗";

        /**
         * 大图弹窗购买.
         */
        String SINGLE_THEME = "大图入口";
        /**
         * 去广告入口.
         */
        String REMOVE_AD = "设置-去广告";
        /**
         * banner上的去广告.
         */
        String BANNER_REMOVE_AD = "Banner-去广告";

        /**
         * 首页标识.
         */
        String HomeMenu = "首页标识";

        /**
         * 首页HomeLogo.
         */
        String HOME_LOGO = "首页Logo";

        /**
         * 小游戏大厅入口.
         */
        String IndexMenu = "大厅-VIP入口";
        /**
         * 联系我们页.
         */
        String ContactUsBanner = "联系我们页banner";
        /**
         * WebView.
         */
        String WebView = "WebView";
        /**
         * 绑定结果弹窗.
         */
        String BindNoOrder = "绑定结果弹窗-去开通";
        //daily_weekly卡片
        String DAILY_WEEKLY = "daily/weekly卡片";
    }

    /**
     * 会员订阅窗展示.
     */
    public static void show() {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_SHOW)
                .report();
        // Recorded after the report so stayTime() measures from this moment; until show() runs,
        // showTime stays 0.
        showTime = System.currentTimeMillis();
    }

    /**
     * Shared by show() and stayTime(); holds System.currentTimeMillis() of the latest show.
     */
    private static long showTime;

    /**
     * 会员订阅窗活动页展示.
     */
    public static void adShow() {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_AD_SHOW)
                .report();
    }

    /**
     * 会员订阅窗活动页点击.
     */
    public static void adClick() {
        // Uses the static fromID set by setFromID(), not an argument, so it reports whatever
        // source was set last.
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_AD_CLICK)
                .addParam1(fromID)
                .report();
    }

    /**
     * 停留时间上报.
     */
    public static void stayTime() {
        // Integer division puts the elapsed time into 5-second buckets: 12000 ms gives bucket 2
        // and the label "10-15s".
        int time = (int) ((System.currentTimeMillis() - showTime) / 5000L);
        String result;
        // Buckets 8 and above (40 s or more) collapse into one label; bucket 7 still gives
        // "35-40s".
        if (time > 7) {
            result = "40s以上";
        } else {
            result = time * 5 + "-" + (time + 1) * 5 + "s";
        }
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_STAY_TIME)
                .addParam1(result)
                .report();
    }

    /**
     * 会员订阅窗展示点击.
     */
    public static void click(String source) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_CLICK)
                .addParam1(source)
                .report();
    }

    /**
     * 设置页点击展示弹窗.
     */
    public static void homeMenuClick(String text) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_HOME_MENU_CLICK)
                .addParam1(text)
                .report();
    }

    /**
     * 首页活动展示.
     */
    public static void homePopupShow() {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_HOME_POPUP_SHOW)
                .report();
    }

    /**
     * 首页活动点击.
     */
    public static void homePopupClick(String text) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_HOME_POPUP_CLICK)
                .addParam1(text)
                .report();
    }

    /**
     * 支付的统计数据.
     *
     * @param text    文本数据.
     * @param isClose 是否关闭窗口
     */
    public static void payResult(String text, boolean isClose, String result) {
        // isClose sets both slots. When true, param1 is text + "_成功" and param2 is "支付成功"; when
        // false, param1 is text + "_失败" and param2 is the given result.
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_RESULT)
                .addParam1(text + "_" + (isClose ? "成功" : "失败"))
                .addParam2(isClose ? "支付成功" : result)
                .report();
    }

    /**
     * 倒计时结束之后的奖励结果.
     */
    public static void rewardResult(boolean isSuccess, String message) {
        AiolosEvent event;
        // Success reports no parameter; failure puts the message in param1, or 未完成 when the
        // message is null or empty.
        if (isSuccess) {
            event = AiolosEvent.SUBSCRIBE_REWARD_SUCCESS;
            new AioSubscribePoint(event)
                    .report();
        } else {
            event = AiolosEvent.SUBSCRIBE_REWARD_FAIL;
            new AioSubscribePoint(event)
                    .addParam1(TextUtils.isEmpty(message) ? "未完成" : message)
                    .report();
        }

    }

    /****************************************支付*************************************************/

    /**
     * 点击开始支付.
     *
     * @param productId   商品ID
     * @param isOldClient 是否是旧客户端
     */
    public static void startPay(String productId, boolean isOldClient) {
        // param2 is "success" for an old client and "fail" otherwise.
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_START)
                .addParam1(productId)
                .addParam2(isOldClient ? "success" : "fail")
                .report();
    }

    /**
     * 支付成功.
     */
    public static void paySuccess(String productId, String from) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_SUCCESS)
                .addParam1(productId)
                .addParam2(from)
                .report();
    }


    /**
     * 支付成功.
     */
    public static void paySuccessNew(String productId, String from) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_SUCCESS_NEW)
                .addParam1(productId)
                .addParam2(from)
                .report();
        // After the new-style event, this also reports SUBSCRIBE_PAY_SUCCESS through paySuccess,
        // so one call yields two reports.
        paySuccess(productId, from);
    }

    /**
     * 支付成功.
     */
    public static void paySuccessUser(long registerUserTime, String productId) {
        long DAY = TimeUnit.DAYS.toMillis(1);

        String from = "老用户";

        // A non-positive registration time keeps the 老用户 label; otherwise the age since
        // registration picks a bucket.
        if (registerUserTime > 0) {
            long delTime = System.currentTimeMillis() - registerUserTime;
            // Age is compared in whole-day steps: 30 hours is not under one day but is under two,
            // giving 2天新用户. Three days or more stays 老用户.
            if (delTime < DAY) {
                from = "新用户";
            } else if (delTime < DAY * 2) {
                from = "2天新用户";
            } else if (delTime < DAY * 3) {
                from = "3天新用户";
            }
        }

        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_SUCCESS_USER)
                .addParam1(from)
                .addParam2(productId)
                .report();
    }

    /**
     * 生产前的错误商品ID.
     */
    public static void productError(String errorProductId, String desc) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PRODUCT_ERROR)
                .addParam1(errorProductId)
                .addParam2(desc)
                .report();
    }

    /**
     * 连接出现错误.
     */
    public static void connectError(String desc, String code) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_CONNECT_ERROR)
                .onlyOnce()
                .addParam1(desc)
                .addParam2(code)
                .report();
    }

    /**
     * ShopHelper
     * 商店支付失败的代理回调，例如生成前的ID和生产的ID不匹配等.
     *
     * @param productId 商品Id
     * @param result    结果
     */
    public static void payError(String productId, String result) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_ERROR)
                .addParam1(productId)
                .addParam2(result)
                .report();
    }

    /**
     * 生产后为空或为0的数据.
     */
    public static void productEmpty(String tag, String result) {
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PRODUCT_EMPTY)
                .addParam1(tag)
                .addParam2(result)
                .report();
    }

    /**
     * 加载是新品还是老品.
     */
    public static void loadSuccess(boolean isNew) {
        // No param1 is added here; the flag goes to param2 as new or old.
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_LOAD_SUCCESS)
                .addParam2(isNew ? "new" : "old")
                .report();
    }

    /**
     * Trail of product IDs clicked before paying; null means no trail is open, and payTrackEnd()
     * then reports nothing.
     */
    private static StringBuilder payTrackBuilder;

    /**
     * Product ID given to payTrackStart(). payTrackEnd() does not reset it, so a later trail
     * opened by payTrackAdd() alone reports this value again.
     */
    private static String payTrackProductID = "";

    /**
     * 开始依次记录支付前点击的购买的商品ID.
     */
    public static void payTrackStart(String productId) {
        // Starts a fresh trail with a fixed prefix, replacing any unfinished one. For example,
        // payTrackStart("p1"), payTrackAdd("p2") and payTrackAdd("p3") end with param1 "p1" and
        // param2 "点击订阅,p2,p3,".
        payTrackBuilder = new StringBuilder("点击订阅,");
        payTrackProductID = productId;
    }

    /**
     * 不断添加支付前点击的商品ID.
     */
    public static void payTrackAdd(String productID) {
        // Opens an empty trail without the prefix when payTrackStart() was not called first.
        if (payTrackBuilder == null) {
            payTrackBuilder = new StringBuilder();
        }
        payTrackBuilder.append(productID).append(",");
    }

    /**
     * 点击购买后的支付结果上报（成功、其他情况）.
     */
    public static void payTrackEnd() {
        if (payTrackBuilder == null) {
            return;
        }
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PAY_TRACK)
                .addParam1(payTrackProductID)
                .addParam2(payTrackBuilder.toString())
                .report();
        // Clearing the builder makes a second payTrackEnd() do nothing until the next start or
        // add.
        payTrackBuilder = null;
    }


    //************************************************** from ***********************************************

    public static String from;

    /**
     * Sets the source ID read by adClick() and purchaseSuccess(); it stays until set again.
     */
    public static void setFromID(String fromID) {
        AioSubscribePoint.fromID = fromID;
    }

    public static String fromID;

    /**
     * 设置支付来源.
     */
    public static void setFrom(String from) {
        // Holds the source label that purchaseSuccess() compares with From constants; it is not
        // cleared after use.
        AioSubscribePoint.from = from;
    }


    /**
     * 小游戏购买统计：business:小游戏Tag；action:按钮名称/按钮ID。
     *
     * @param tag 购买的渠道，小游戏Tag
     */
    public static void purchaseSuccess(String tag) {

        String result;
        // Chooses param2. The Video source becomes "视频_" + fromID, HomeGame or an empty from gives
        // fromID alone, and any other from is reported as is. For example, from Video with fromID
        // "v1" gives "视频_v1".
        if (TextUtils.equals(from, From.Video)) {
            result = "视频_" + fromID;
        } else if (TextUtils.equals(from, From.HomeGame)) {
            result = fromID;
        } else if (TextUtils.isEmpty(from)) {
            result = fromID;
        } else {
            result = from;
        }
        // The once-key is built before the empty fallback, so a null result joins the key as
        // "null". When beenDoneOrMark returns true for this tag and result, nothing is reported.
        if (KidsOnce.beenDoneOrMark("purchase_success" + tag + result)) {
            return;
        }
        // Empty or null results are reported as 未知来源.
        if (TextUtils.isEmpty(result)) {
            result = "未知来源";
        }
        new AioSubscribePoint(AiolosEvent.SUBSCRIBE_PURCHASE_SUCCESS)
                .addParam1(tag)
                .addParam2(result)
                .report();

    }


    protected AioSubscribePoint(AiolosEvent event) {
        super(event);
    }
}
