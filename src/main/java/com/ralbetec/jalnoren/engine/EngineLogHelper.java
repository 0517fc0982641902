/*
 * Routes engine logs to a pluggable IEngineLog when one is set and to LogUtil.debug otherwise.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.android.base.util.LogUtil;

public class EngineLogHelper {

    public static void printLog(String callerClass,Object... msg) {
        // For example, caller "EngineHelper" gives the tag "EngineManager#EngineHelper".
        String tag = LOT_HEAD + "#" + callerClass;
        if (mLogImpl != null){
            mLogImpl.printLog(tag,msg);
        }else {
            LogUtil.debug(tag, msg);
        }
    }


    /**
     * 日志Tag头
     */
    static final String LOT_HEAD = "EngineManager";

    static IEngineLog mLogImpl;

    public static void setLogImpl(IEngineLog logImpl) {
        EngineLogHelper.mLogImpl = logImpl;
    }

    public interface IEngineLog {
        void printLog(String callerClass,Object... msg);
    }
}
