/*
 * Holds the details of a failed download or update: an error type taken from ErrorType, a code, a
 * message, an optional URL and file MD5, and a step field with no accessor here. The four-argument
 * constructor normalises its input, while the setters store values as given.
 */
package com.ralbetec.jalnoren.packmanager.data;

import android.text.TextUtils;

/**
 * 资源下载异常信息
 */

public class PackDownloadError {
    /**
     * 异常类型
     */
    String errorType;
    /**
     * 异常码
     */
    int errorCode;
    /**
     * 异常信息
     */
    String errorMsg;

    String url;

    int step;

    String fileMD5;


    /**
     * 创建下载异常信息
     *
     * @param errorType 异常类型
     * @param errorCode 异常码
     * @param errorMsg  异常信息
     */
    public PackDownloadError(String errorType, int errorCode, String errorMsg) {
        // The URL is null in this form; the two-argument form below also sets the error code to 0.
        this(errorType, errorCode, errorMsg, null);
    }


    public PackDownloadError(String errorType, String errorMsg) {
        this(errorType, 0, errorMsg, null);
    }


    public PackDownloadError(String errorType, int errorCode, String errorMsg, String url) {
        this.errorType = errorType;
        // A null or empty type becomes the same text as ErrorType.UNKnown.
        if (TextUtils.isEmpty(this.errorType)) {
            this.errorType = "未知异常";
        }
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.url = url;

        // Any message that contains the free-space phrase is cut down to exactly that phrase, so
        // errors of that kind share one message.
        if (errorMsg != null && errorMsg.contains("There is Free space less than Require space")) {
            this.errorMsg = "There is Free space less than Require space";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getUrl() {
        return url;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * 资源下载异常类型-常量列表
     */
    public interface ErrorType {
        /**
         * Values are human-readable descriptions that are stored as errorType, not codes.
         */
        String UpdateFailed = "子包更新异常";
        String CodeError = "代码异常";
        String AppExist = "未下载完成退出应用";
        String NetError = "无网络";
        String NetError_Pending = "无网络-等待下载";
        String UNKnown = "未知异常";
        String UnSupport = "不支持该子包类型下载";
        String BundleError = "Bundle下载异常";
        String DownloadPackError = "下载资源包异常";
        String DownloadLangError = "下载语言包异常";
        String DownloadUrlError = "获取下载地址异常";
        String UnZipPackError = "解压资源包异常";
        String UnZipLangError = "解压语言包异常";
        String InstallError = "解压完安装异常";
        String DownloadTimeOut = "下载超时";
    }
}
