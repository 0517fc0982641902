/*
 * Maps three error codes to fixed Chinese headings and appends the caller's detail after a colon.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

public class CommonErrorCode {

    public static final int CODE_RESPONSE_FAIL = 3000;
    public static final int CODE_RESPONSE_EXCEPTION = 3001;
    public static final int CODE_CODE_EXCEPTION = 9999;

    /**
     * Any other code returns a fixed fallback text and ignores message. For example,
     * getErrorMessage(3000, "timeout") gives "结果码错误:timeout", while code 1 gives the fallback.
     */
    public static String getErrorMessage(int code,String message) {
        switch (code) {
            case CODE_RESPONSE_FAIL:
                return appendMessage("结果码错误",message);
            case CODE_RESPONSE_EXCEPTION:
                return appendMessage("异常",message);
            case CODE_CODE_EXCEPTION:
                return appendMessage("代码执行错误",message);
            default:
                return "程序错误，请联系客服。";
        }
    }

    private static String appendMessage(String head,String tail){
        // A null or empty tail returns the heading alone, with no trailing colon.
        if (TextUtils.isEmpty(tail)) {
            return head;
        }
        return head + ":"  + tail;
    }
}
