// Stand-in for Google's next-gen Mobile Ads SDK (not served): why an ad load failed (loads here always fail with no fill).
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {
    public enum ErrorCode {
        INTERNAL_ERROR(0), INVALID_REQUEST(1), NETWORK_ERROR(2), NO_FILL(3), APP_ID_MISSING(8),
        MEDIATION_NO_FILL(9), REQUEST_ID_MISMATCH(10), INVALID_AD_RESPONSE(11), TIMEOUT(12);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ErrorCode code;
    private final String message;

    public LoadAdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
