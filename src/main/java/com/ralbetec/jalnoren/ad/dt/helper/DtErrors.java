package com.ralbetec.jalnoren.ad.dt.helper;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;

/**
 * The core error code of a DT request failure: no fill, or a failed request.
 */
final class DtErrors {
    private DtErrors() {
    }

    static int code(InneractiveErrorCode errorCode) {
        return errorCode == InneractiveErrorCode.NO_FILL ? CoreErrorCode.nativeNotFill : CoreErrorCode.requestLoadFail;
    }
}
