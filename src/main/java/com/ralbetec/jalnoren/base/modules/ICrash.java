package com.ralbetec.jalnoren.base.modules;

import java.util.Map;

/**
 * 崩溃采集系统
 */
public interface ICrash {
    /**
     * 记录一个error级别的log
     *
     * @param tag 标签
     * @param msg 内容
     */
    void e(String tag, String msg);

    /**
     * 记录一个info级别的log
     *
     * @param tag 标签
     * @param msg 内容
     */
    void i(String tag, String msg);

    /**
     * 记录一个debug级别的log
     *
     * @param tag 标签
     * @param msg 内容
     */
    void d(String tag, String msg);

    /**
     * 记录一个verbose级别的log
     *
     * @param tag 标签
     * @param msg 内容
     */
    void v(String tag, String msg);

    /**
     * 记录一个warning级别的log
     *
     * @param tag 标签
     * @param msg 内容
     */
    void w(String tag, String msg);

    /**
     * 设置自定义数据
     *
     * @param map
     */
    void setCustomData(Map<String, String> map);

    /**
     * 异常上报
     *
     * @param code
     * @param message
     */
    void reportException(int code, String message);

    /**
     * 异常上报
     *
     * @param e
     */
    void reportException(Throwable e);

    /**
     * 设置自定义值
     *
     * @param key
     * @param value
     */
    void setCustomKey(String key, String value);

    /**
     * 设置崩溃堆栈的userId
     *
     * @param userId
     */
    void setUserId(String userId);
}
