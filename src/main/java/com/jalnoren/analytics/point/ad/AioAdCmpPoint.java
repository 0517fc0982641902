package com.jalnoren.analytics.point.ad;

import android.os.SystemClock;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 描述：CMP（UMP 用户意见）与家长验证弹窗打点
 */
public class AioAdCmpPoint extends AiolosPoint {

    /** When the running consent-info update started (elapsed ms), 0 when none runs. */
    private static long consentUpdateStart = 0;

    protected AioAdCmpPoint(AiolosEvent event) {
        super(event);
    }

    /** The parent verify popup showed; isNew tells the new popup from the old one. */
    public static void verifyShow(boolean isNew) {
        new AioAdCmpPoint(AiolosEvent.CMP_VERIFY_DIALOG_SHOW)
                .addParam1(isNew ? "1" : "0")
                .report();
    }

    /** The parent verify ended with resultCode (0 closed without an answer). */
    public static void verifyResult(int resultCode) {
        new AioAdCmpPoint(AiolosEvent.CMP_VERIFY_DIALOG_RESULT)
                .addParam1(String.valueOf(resultCode))
                .report();
    }

    public static void cmpShow() {
        new AioAdCmpPoint(AiolosEvent.CMP_DIALOG_SHOW).report();
    }

    /** The parent centre's consent-revocation button showed. */
    public static void consentRevocationShow() {
        new AioAdCmpPoint(AiolosEvent.CONSENT_BTN_SHOW).report();
    }

    /** The parent centre's consent-revocation button was tapped. */
    public static void consentRevocationClick() {
        new AioAdCmpPoint(AiolosEvent.CONSENT_BTN_CLICK).report();
    }

    public static void consentInfoUpdateStart() {
        consentUpdateStart = SystemClock.elapsedRealtime();
    }

    /** Reports how long the consent-info update took (ms), once per start. */
    public static void consentInfoUpdateEnd() {
        if (consentUpdateStart == 0) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - consentUpdateStart;
        consentUpdateStart = 0;
        new AioAdCmpPoint(AiolosEvent.AD_CMP_CONSENT_TIME)
                .addParam1(String.valueOf(cost))
                .report();
    }

    public static void consentInfoStatus(String statusName) {
        new AioAdCmpPoint(AiolosEvent.AD_CMP_CONSENT_STATUS)
                .addParam1(statusName)
                .report();
    }

    public static void consentInfoFail(String errorCode) {
        new AioAdCmpPoint(AiolosEvent.AD_CMP_CONSENT_FAIL)
                .addParam1(errorCode)
                .report();
    }
}
