/*
 * Absorbs GrowingIO analytics calls without sending anything: every static method takes the
 * analytics interface and the call's arguments, ignores them, and writes one info line under the
 * bb_growingio tag naming the call it skipped. Session start, app start, resume, pause, page start
 * and end, and the four event shapes all behave alike, so no call order is required and repeat
 * calls are harmless.
 */
package app.analysis;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.LogUtil;

import java.util.Map;

/**
 * GrowingIO 埋点的无效空实现。
 */
public final class GrowingIoAnalysisStubs {

    public static void startGrowingIoSession(IBBGrowingIOAnalysis mContext, Context context) {
        LogUtil.info("bb_growingio", "onStart 空实现");
    }

    /**
     * Logs the same onStart text as startGrowingIoSession, so the two calls cannot be told apart
     * in the log.
     */
    public static void onAppStart(IBBGrowingIOAnalysis mContext, Context context) {
        LogUtil.info("bb_growingio", "onStart 空实现");
    }

    public static void onResume(IBBGrowingIOAnalysis mContext, Context context) {
        LogUtil.info("bb_growingio", "onResume 空实现");
    }

    public static void onPause(IBBGrowingIOAnalysis mContext, Context context) {
        LogUtil.info("bb_growingio", "onPause 空实现");
    }

    public static void onPageStart(IBBGrowingIOAnalysis mContext, String name) {
        LogUtil.info("bb_growingio", "onPageStart 空实现");
    }

    public static void onPageEnd(IBBGrowingIOAnalysis mContext, String name) {
        LogUtil.info("bb_growingio", "onPageEnd 空实现");
    }

    /**
     * The event methods differ only in the arguments they accept; code, texts, duration, map and
     * modes are never read, so null or empty values cause no error here.
     */
    public static void eventPotWithTwoMessages(IBBGrowingIOAnalysis mContext, String code, String operation,
                                               String content,
                                               AnalysisModuleTypeMode... modes) {
        LogUtil.info("bb_growingio", "eventPot( String code, String msg1, String msg2) 空实现");
    }

    public static void eventPotWithDuration(IBBGrowingIOAnalysis mContext, String code, String operation,
                                            String content,
                                            int duration, AnalysisModuleTypeMode... modes) {
        LogUtil.info("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration)" + " 空实现");
    }

    public static void eventPotWithParams(IBBGrowingIOAnalysis mContext, String code, Map params,
                                          AnalysisModuleTypeMode... modes) {
        LogUtil.info("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    public static void eventPotWithSecondCode(IBBGrowingIOAnalysis mContext, String code, String secondCode,
                                              AnalysisModuleTypeMode... modes) {
        LogUtil.info("bb_growingio", "eventPot( String code, String secondCode) 空实现");
    }
}
