package com.jalnoren.aiolos.monitor;

import com.jalnoren.aiolos.device.LogUtils;

/**
 * The SDK's own watch over its uploads: each step of a report (start, success, an error code with its detail) and
 * the pages still open when the app left, kept in the log.
 */
public class ReportMonitor {
    public static void reportStatus(String status) {
        LogUtils.log("【上报监控】:", status);
    }

    public static void reportError(String code, String message) {
        LogUtils.log("【上报监控】:", "错误 " + code + " " + message);
    }

    public static void reportErrorLife(String data) {
        LogUtils.log("【上报监控】:", "生命周期 " + data);
    }
}
