package app.logging;

import com.ralbetec.android.base.module.ILog;

/**
 * 自己的日志封装接口。
 *
 */
public interface LogDelegate extends ILog {

    /**
     * 打印日志。
     *
     * @param priority    级别
     * @param isErrorMode 是否异常模式
     * @param msg         日志内容
     */
    public void printLog(int priority, boolean isErrorMode, String msg);
}
