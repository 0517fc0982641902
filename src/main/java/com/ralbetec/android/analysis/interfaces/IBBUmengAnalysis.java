/*
 * Interface for the Umeng module that UmengAssistHelper forwards to. It adds process-kill,
 * developer-mode, crash-log and Object-map event calls to IBBAnalysis. onStart and onStop get
 * defaults that ignore the Context and only make one L.goto_ call, so implementations need not
 * write them.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.base.util.L;

import java.util.Map;

public interface IBBUmengAnalysis extends IBBAnalysis {
    //应用程序被杀掉之前做的事情，比如存下重要的数据
    void onKillProcess(Context appContext);

    //设置是否在开发环境下 统计
    void setDeveloper(boolean isDeveloper);

    //捕获运行时的异常上传到友盟服务器
    void generateCustomLog(Throwable runtimeException, String threadName);
    /**
     * 页面事件埋点
     *
     * @param eventId            事件ID
     * @param valueMap 事件内容
     */
    void eventObjPot(String eventId, Map<String, Object> valueMap);

    @Override
    default void onStop(Context context) {
        L.goto_("bb_sharjah", "onStop 空实现");
    }

    @Override
    default void onStart(Context context) {
        L.goto_("bb_sharjah", "onStart 空实现");
    }
}
