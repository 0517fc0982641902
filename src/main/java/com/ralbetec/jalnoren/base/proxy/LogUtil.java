package com.ralbetec.jalnoren.base.proxy;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.impl.LogInterceptor;
import com.ralbetec.jalnoren.base.impl.LogManager;
import com.ralbetec.jalnoren.base.impl.MultiTagLog;
import com.ralbetec.jalnoren.base.interfaces.IMultiTagLog;
import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;

/**
 * 日志工具，统一转交给 LogManager 打印
 */
@Keep
public class LogUtil {
    /**
     * Tag used by the json() delegate. addTags is documented to cover the other labels, with this
     * one printed through json().
     */
    public static final String TAG_JSON = "Json";

    public static void showLog(boolean show) {
        LogManager.get().showLog(show);
    }

    /**
     * With null or zero args, the call goes to the single-argument overload. Only a non-empty args
     * array reaches the overload that takes arguments. The same rule applies to d, i, w and e.
     */
    public static void v(String message, Object... args) {
        if (args == null || args.length == 0)
            LogManager.get().v(message);
        else
            LogManager.get().v(message, args);
    }


    public static void d(String message, Object... args) {
        if (args == null || args.length == 0)
            LogManager.get().d(message);
        else
            LogManager.get().d(message, args);
    }

    public static void i(String message, Object... args) {
        if (args == null || args.length == 0)
            LogManager.get().i(message);
        else
            LogManager.get().i(message, args);
    }

    public static void w(String message, Object... args) {
        if (args == null || args.length == 0)
            LogManager.get().w(message);
        else
            LogManager.get().w(message, args);
    }

    public static void e(String message, Object... args) {
        if (args == null || args.length == 0)
            LogManager.get().e(message);
        else
            LogManager.get().e(message, args);
    }

    public static void v(Object object) {
        LogManager.get().v(object);
    }

    public static void d(Object object) {
        LogManager.get().d(object);
    }

    public static void i(Object object) {
        LogManager.get().i(object);
    }

    public static void w(Object object) {
        LogManager.get().w(object);
    }

    public static void e(Object object) {
        LogManager.get().e(object);
    }

    /**
     * Formats the given XML content and print with INFO LOG.
     *
     * @param xml input the xml that will be pretty.
     */
    public static void xml(String xml) {
        // The cast picks the (String, String) overload, so a null tag is passed explicitly.
        LogManager.get().xml((String) null, xml);
    }

    /**
     * Formats the given XML content and print with INFO LOG.
     *
     * @param tag input the tag.
     * @param xml input the xml that will be pretty.
     */
    public static void xml(String tag, String xml) {
        LogManager.get().xml(tag, xml);
    }

    /**
     * Tip:Use this for show json format string in debug level,
     * I suggest use {@link LogUtil#json(String, Object...)}
     *
     * @param json
     */
    public static void json(Object json) {
        // A call such as json("x", obj) binds to json(String, Object) rather than the varargs
        // version, because Java prefers the fixed-arity overload.
        LogManager.get().json(json);
    }

    /**
     * @param tag
     * @param json
     */
    public static void json(String tag, Object json) {
        // The single value is wrapped in an array so it reaches LogManager's varargs json(String,
        // Object...).
        LogManager.get().json(tag, new Object[]{json});
    }

    /**
     * @param priority {@link android.util.Log}
     * @param json
     */
    public static void json(int priority, Object json) {
        LogManager.get().json(priority, json);
    }

    /**
     * i suggest use this method
     *
     * @param msg
     * @param args
     */
    public static void json(String msg, Object... args) {
        LogManager.get().json(msg, args);
    }

    /**
     * @param priority {@link android.util.Log}
     * @param tag
     * @param json
     */
    public static void json(int priority, String tag, Object json) {
        LogManager.get().json(priority, tag, json);
    }

    /**
     * 用于Log 过滤
     *
     * @param interceptor
     */
    public static void addInterceptor(LogInterceptor interceptor) {
        LogManager.get().addInterceptor(interceptor);
    }

    public static void removeInterceptor(LogInterceptor interceptor) {
        LogManager.get().removeInterceptor(interceptor);
    }

    /**
     * use A delegate's object  i suggest use this method
     *
     * @return
     */
    public static IMultiTagLog json() {
        // Every call builds a new delegate; nothing is cached.
        return new MultiTagLog(TAG_JSON);
    }

    /**
     * delegate 除去Json以外的标签
     *
     * @param labels 除Json以外的标签，如果需要打印Json 请独立使用json()
     * @return
     */
    public static IMultiTagLog addTags(String... labels) {
        return new MultiTagLog(labels);
    }

    public static void openInterceptor(boolean isOpen) {
        LogManager.get().openInterceptor(isOpen);
    }

    public static ISimpleLog printBorder() {
        return LogManager.get().printBorder();
    }

    /**
     * @return 模块级别的log
     */
    public static IMultiTagLog module() {
        // module() and sdk() share the first tag "INITIALIZE", so filtering on it shows both along
        // with initialize(). The "AD" and "ANALYSIS" groups below follow the same pattern.
        return new MultiTagLog("INITIALIZE", "INITIALIZE_MODULE");
    }

    /**
     * used for print sdk
     * sdk初始化
     *
     * @return Log Delegate
     */
    public static IMultiTagLog sdk() {
        return new MultiTagLog("INITIALIZE", "INITIALIZE_SDK");
    }

    /**
     * 初始化
     *
     * @return Log Delegate
     */
    public static IMultiTagLog initialize() {
        return new MultiTagLog("INITIALIZE");
    }

    /**
     * used for print Umeng
     * 友盟统计
     *
     * @return Log Delegate
     */
    public static IMultiTagLog umeng() {
        return new MultiTagLog("ANALYSIS", "ANALYSIS_UMENG");
    }


    /**
     * 进行包括切换账号等数据的操作
     *
     * @return Log Delegate
     */
    public static IMultiTagLog data() {
        return new MultiTagLog("DATA");
    }

    /**
     * Aiolos 统计
     *
     * @return Log Delegate
     */
    public static IMultiTagLog aiolos() {
        return new MultiTagLog("ANALYSIS", "ANALYSIS_AIOLOS");
    }

    /**
     * 统计 通用的log
     *
     * @return Log Delegate
     */
    public static IMultiTagLog analysis() {
        return new MultiTagLog("ANALYSIS");
    }

    /**
     * 游戏 通用的log
     *
     * @return Log Delegate
     */
    public static IMultiTagLog game() {
        return new MultiTagLog("GAME");
    }

    /**
     * 简单的广告log 全局
     *
     * @return Log Delegate
     */
    public static IMultiTagLog ad() {
        return new MultiTagLog("AD");
    }

    /**
     * 简单的激励视频 广告log
     *
     * @return Log Delegate
     */
    public static IMultiTagLog ad_RewardedVideo() {
        return new MultiTagLog("AD", "AD_REWARDVIDEO");
    }

    /**
     * 简单的BANNER广告log
     *
     * @return Log Delegate
     */
    public static IMultiTagLog ad_Banner() {
        return new MultiTagLog("AD", "AD_BANNER");
    }

    /**
     * 简单的插屏广告Interstitial log
     *
     * @return Log Delegate
     */
    public static IMultiTagLog ad_Interstitial() {
        return new MultiTagLog("AD", "AD_INTERSTITIAL");
    }

    /**
     * 开屏广告
     * 简单的Splash log
     *
     * @return Log Delegate
     */
    public static IMultiTagLog ad_Splash() {
        return new MultiTagLog("AD", "AD_SPLASH");
    }

}
