/*
 * Splits Sharjah analytics into two halves: the six lifecycle and page methods only log an info
 * line under bb_sharjah and send nothing, while the four report methods pass their arguments
 * straight to the customEventsReportWithReadInfo overloads of the IBBSharjahAnalysis object. Each
 * report call keeps the argument order it received and adds a literal 0 just before otherParams,
 * so callers never supply that value. The helpers hold no state, and a null mContext makes any
 * report call throw NullPointerException.
 */
package app.analysis;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.base.util.LogUtil;

import model.ReadInfo;

import java.util.Map;

/**
 * Sharjah 埋点：生命周期相关为空实现，事件上报转发给 {@link IBBSharjahAnalysis}。
 */
public final class SharjahAnalysisHelper {

    public static void onStart(IBBSharjahAnalysis mContext, Context context) {
        LogUtil.info("bb_sharjah", "onStart 空实现");
    }

    public static void onStop(IBBSharjahAnalysis mContext, Context context) {
        LogUtil.info("bb_sharjah", "onStop 空实现");
    }

    public static void onResume(IBBSharjahAnalysis mContext, Context context) {
        LogUtil.info("bb_sharjah", "onResume 空实现");
    }

    public static void onPause(IBBSharjahAnalysis mContext, Context context) {
        LogUtil.info("bb_sharjah", "onPause 空实现");
    }

    public static void onPageStart(IBBSharjahAnalysis mContext, String name) {
        LogUtil.info("bb_sharjah", "onPageStart 空实现");
    }

    public static void onPageEnd(IBBSharjahAnalysis mContext, String name) {
        LogUtil.info("bb_sharjah", "onPageEnd 空实现");
    }

    /**
     * Reading-info variant: forwards the current and previous ReadInfo with push, timing and
     * position data, e.g. timeSpend 30 and postionIndex 2 reach the interface unchanged, followed
     * by 0 and otherParams.
     */
    public static void reportCustomEventsWithReadInfo(IBBSharjahAnalysis mContext, String firstEventType, ReadInfo readInfo,
                                                      ReadInfo beforeReadInfo, boolean isBackground,
                                                      int pushId, long pushUserId, int timeSpend, int infocusDuration,
                                                      int offscreenDuration,
                                                      int postionIndex, Map otherParams) {
        mContext.customEventsReportWithReadInfo(firstEventType, readInfo, beforeReadInfo, isBackground,
                pushId, pushUserId, timeSpend, infocusDuration, offscreenDuration,
                postionIndex, 0, otherParams);
    }

    /**
     * Same timing fields as above but without ReadInfo objects, carrying an isPush flag instead,
     * so it lands on a different overload of the same interface method.
     */
    public static void reportCustomEvents(IBBSharjahAnalysis mContext, String firstEventType, boolean isBackground,
                                          boolean isPush, int pushId, long pushUserId, int timeSpend,
                                          int infocusDuration, int offscreenDuration,
                                          int postionIndex, Map otherParams) {
        mContext.customEventsReportWithReadInfo(firstEventType, isBackground,
                isPush, pushId, pushUserId, timeSpend, infocusDuration, offscreenDuration,
                postionIndex, 0, otherParams);
    }

    /**
     * Text variant: replaces the three duration values with a cate string and forwards the current
     * and following ReadInfo.
     */
    public static void reportCustomEventsWithReadInfoText(IBBSharjahAnalysis mContext, String firstEventType,
                                                          ReadInfo curReadInfo, ReadInfo afterReadInfo,
                                                          boolean isBackground, int pushId, long pushUserId,
                                                          String cate, int postionIndex, Map otherParams) {
        mContext.customEventsReportWithReadInfo(firstEventType, curReadInfo, afterReadInfo, isBackground,
                pushId, pushUserId, cate, postionIndex, 0, otherParams);
    }

    /**
     * Combines the two choices above: no ReadInfo, an isPush flag and a cate string, again with 0
     * inserted before otherParams.
     */
    public static void reportCustomEventsText(IBBSharjahAnalysis mContext, String firstEventType, boolean isBackground,
                                              boolean isPush, int pushId, long pushUserId, String cate,
                                              int postionIndex, Map otherParams) {
        mContext.customEventsReportWithReadInfo(firstEventType, isBackground,
                isPush, pushId, pushUserId, cate, postionIndex, 0, otherParams);
    }
}
