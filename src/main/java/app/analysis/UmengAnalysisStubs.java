/*
 * Ignores Umeng start and stop calls: both static methods only log an info line, under the
 * bb_sharjah tag, and read none of their arguments.
 */
package app.analysis;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.base.util.LogUtil;

/**
 * Umeng 埋点的无效空实现。
 */
public final class UmengAnalysisStubs {

    public static void onStart(IBBUmengAnalysis mContext, Context context) {
        LogUtil.info("bb_sharjah", "onStart 空实现");
    }

    public static void onStop(IBBUmengAnalysis mContext, Context context) {
        LogUtil.info("bb_sharjah", "onStop 空实现");
    }
}
