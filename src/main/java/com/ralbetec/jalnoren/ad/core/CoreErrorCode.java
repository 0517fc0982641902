/*
 * Maps integer error codes from 50000 to 50036 to readable Chinese messages, each with a "source:"
 * prefix. Callers pass one of the public constants to a getErrorMessage overload, which hands off
 * to the private getError switch. A few codes splice caller-supplied detail into their message,
 * and the rest ignore it. The class holds no state, so every call is independent.
 */
package com.ralbetec.jalnoren.ad.core;

import android.text.TextUtils;

public class CoreErrorCode {
    /**
     * The constants run consecutively from 50000 with no gaps. A new code needs both a constant
     * here and a matching case in getError, or it falls through to "unknown".
     */
    public static final int adIdOrContainerIsNull = 50000;
    public static final int adIdIsNull = 50001;
    public static final int adNotImplement = 50002;
    public static final int adTypeNotSupport = 50003;
    public static final int showNativeException = 50004;
    public static final int nativeNotFill = 50005;
    public static final int showTimeout = 50006;
    public static final int contextIsNotActivity = 50007;
    public static final int renderFail = 50008;
    public static final int nativeAdIsNull = 50009;
    public static final int renderViewIsNull = 50010;
    public static final int initFail = 50011;
    public static final int nativeElementNotMeet = 50012;
    public static final int containTypeNotMeet = 50013;
    public static final int rootViewWrong = 50014;
    public static final int adIdWrong = 50015;
    public static final int loadTimeout = 50016;
    public static final int notAvailable = 50017;
    public static final int activityIsNull = 50018;
    public static final int containerIsNull = 50019;
    public static final int loadImageFail = 50020;
    public static final int dataIsNull = 50021;
    public static final int initing = 50022;
    public static final int screenOff = 50023;
    public static final int inBackground = 50024;
    public static final int widthOrHeightIsZero = 50025;
    public static final int containerIsNotVisible = 50026;
    public static final int loadManagerIsNull = 50027;
    public static final int activityIsDestroyed = 50028;
    public static final int paramIsNull = 50029;
    public static final int csjVideoIsNull = 50030;
    public static final int apiNoRequiredData = 50031;
    public static final int biddingRequired = 50032;
    public static final int frameAtFirstTimeException = 50033;
    public static final int adObjectIsNull = 50034;
    public static final int requestPriceFail = 50035;
    public static final int requestLoadFail = 50036;


    /**
     * Picks the message by exact code match, so any code without a case, such as 49999 or 50037,
     * yields "unknown". Only showNativeException, renderFail, nativeElementNotMeet, initing and
     * activityIsDestroyed use message; every other case discards it.
     */
    private static String getError(int errorCode, String message) {
        switch (errorCode) {
            case adIdOrContainerIsNull:
                return "广告源ID或者容器为空";
            case adIdIsNull:
                return "广告源ID为空";
            case adNotImplement:
                return "未接入广告";
            case adTypeNotSupport:
                return "广告类型不支持";
            case showNativeException:
                // The message is concatenated unconditionally, so a null message appears as the
                // text "null" after the colon.
                return "自渲染广告展示异常：" + message;
            case nativeNotFill:
                return "自渲染广告元素为空";
            case showTimeout:
                return "展示超时";
            case contextIsNotActivity:
                return "要求Context为Activity";
            case renderFail:
                // Unlike the other cases that take detail, this one drops the colon and suffix
                // when message is null or empty. So getErrorMessage(renderFail) gives "source:"
                // plus the bare failure text.
                if (!TextUtils.isEmpty(message))
                    return "渲染失败：" + message;
                return "渲染失败";
            case nativeAdIsNull:
                return "nativeAd是空的";
            case renderViewIsNull:
                return "渲染成功但视图为空";
            case initFail:
                return "初始化失败";
            case nativeElementNotMeet:
                return "自渲染广告元素不满足广告位条件，当前元素：" + message;
            case containTypeNotMeet:
                return "广告SDK中百度banner父容器当前仅支持RelativeLayout、FrameLayout、LinearLayout及其子类，当前容器为";
            case rootViewWrong:
                return "自渲染广告布局根视图不是指定的视图类";
            case adIdWrong:
                return "adId错误";
            case loadTimeout:
                return "加载广告超时";
            case notAvailable:
                return "广告过期/无效";
            case activityIsNull:
                return "activity为空";
            case containerIsNull:
                return "容器为空";
            case loadImageFail:
                return "图片加载失败";
            case dataIsNull:
                return "showNative时数据为null";
            case initing:
                return "初始化进行中:" + message;
            case screenOff:
                return "屏幕暗的";
            case inBackground:
                return "应用处于后台状态";
            case widthOrHeightIsZero:
                return "长或者宽为0";
            case containerIsNotVisible:
                return "广告容器不可见";
            case loadManagerIsNull:
                return "loadManager对象为空";
            case activityIsDestroyed:
                return "activity已被销毁, name:" + message;
            case paramIsNull:
                return "自媒体参数为空";
            case csjVideoIsNull:
                return "穿山甲竖屏视频返回URL为空，联系穿山甲人员开通";
            case apiNoRequiredData:
                return "api接口确实必要参数";
            case biddingRequired:
                return "广告商竞价类型必须配置成bidding";
            case frameAtFirstTimeException:
                return "获取第一帧失败";
            case adObjectIsNull:
                return "广告对象为空";
            case requestPriceFail:
                return "询价失败";
            case requestLoadFail:
                return "请求load失败";
            default:
                return "unknown";
        }
    }

    /**
     * Passes an empty detail, so codes that append message end right after their separator. For
     * example, initing yields "source:" plus the initing text and a colon with nothing following.
     */
    public static String getErrorMessage(int errorCode) {
        return "source:" + getError(errorCode, "");
    }

    /**
     * The detail is forwarded as given and only shows up for the five codes that read it. Null
     * shows as "null" for four of them, and renderFail drops it.
     */
    public static String getErrorMessage(int errorCode, String message) {
        return "source:" + getError(errorCode, message);
    }
}
