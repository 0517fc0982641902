/*
 * Logs, and otherwise ignores, every Aiolos analytics call routed here: each static method takes
 * the analytics interface plus the call's arguments, reads none of them, and only writes one info
 * line saying the call has an empty implementation. No event or lifecycle signal reaches the
 * analytics object, so callers get no result and no error.
 */
package app.analysis;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.LogUtil;

import java.util.Map;

/**
 * Aiolos 埋点的无效空实现。
 */
public final class AiolosAnalysisStubs {

    public static void onStart(IBBAiolosAnalysis mContext, Context context) {
        LogUtil.info("bb_aiolos", "onStart 空实现");
    }

    public static void onStop(IBBAiolosAnalysis mContext, Context context) {
        LogUtil.info("bb_aiolos", "onStop 空实现");
    }

    public static void onPageStart(IBBAiolosAnalysis mContext, String name) {
        LogUtil.info("bb_growingio", "onPageStart 空实现");
    }

    public static void onPageEnd(IBBAiolosAnalysis mContext, String name) {
        LogUtil.info("bb_growingio", "onPageEnd 空实现");
    }

    /**
     * Neither params nor the modes varargs is read, so a null or empty map, or no modes at all,
     * behaves the same.
     */
    public static void eventPotWithParams(IBBAiolosAnalysis mContext, String code, Map params,
                                          AnalysisModuleTypeMode... modes) {
        LogUtil.info("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    public static void eventPotWithDuration(IBBAiolosAnalysis mContext, String code, String operation,
                                            String action, int duration,
                                            AnalysisModuleTypeMode... modes) {
        LogUtil.info("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration)" + " 空实现");
    }
}
