package com.ralbetec.jalnoren.bbcrash;

/**
 * 上传 URL 常量。
 * 国内和境外使用不同的上传地址。
 */
public class BBCrashConstants {

    // 国内上传地址
    public static final String BASE_URL = "https://event.example/";

    // 境外上传地址
    public static final String BASE_URL_ABROAD = "https://global-event.example/";

    // 国内 URL
    public static final String ERROR_DATA_URL = BASE_URL + "ActionData/ErrorData";

    // 境外 URL
    public static final String ERROR_DATA_URL_ABROAD = BASE_URL_ABROAD + "ActionData/ErrorData";

    /**
     * 根据当前 APP 的地区获取对应的 ErrorData URL。
     *
     * @return 境外返回 ERROR_DATA_URL_ABROAD，国内返回 ERROR_DATA_URL
     */
    public static String getErrorDataUrl() {
        // Evaluated on every call, so a change in BBCrash.isAbroad() applies to the next upload.
        return BBCrash.isAbroad() ? ERROR_DATA_URL_ABROAD : ERROR_DATA_URL;
    }
}
