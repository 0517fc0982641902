package com.ralbetec.jalnoren.bbcrash;

/**
 * 崩溃回调接口。
 */
public interface ICrashCallback {
   /**
    * 发生崩溃或 ANR 时回调。
    *
    * @param errorName      错误名称
    * @param localCrashPath 本地崩溃日志路径
    * @param crashType      崩溃类型，请参考 BBErrorType
    * @param logContent     日志内容
    * @param net            当前网络状态
    * @param language       语言标识
    * @throws Exception 处理过程中可能发生的异常。
    */
   void onCrash(String errorName,
                String localCrashPath,
                int crashType,
                String logContent,
                String net,
                String language) throws Exception;
}
