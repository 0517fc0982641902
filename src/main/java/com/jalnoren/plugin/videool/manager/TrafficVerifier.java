/*
 * Gates playback on mobile data behind a verification prompt and keeps a passed check in a static
 * flag, so later callers can skip the prompt until the flag is reset.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.managers.UserManager;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.base.BBHelper;

public class TrafficVerifier {

    public static boolean verifyPassed = false;

    /**
     * Written only through setTrafficVerified; verifyThen sets it true after a successful prompt.
     */
    private static boolean trafficVerified = false;

    /**
     * 是否可以提前结束校验逻辑
     */
    public static boolean isVerifyNotRequired() {
        if (trafficVerified) {
            // 已经校验过流量开关，不用重校验了
            return true;
        }

        return !UserManager.getTrafficVerifySettingValue();
    }

    public static void verifyThen(int viewId, IVerify.Callback callback) {

        // Outside the main process no prompt is shown, and the callback succeeds at once without
        // setting the flag.
        if (!BBHelper.isMainProcess()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        VerifyPao.showVerify(4, viewId, true, null, new IVerify.Callback() {
            @Override
            public void onSuccess() {
                TrafficVerifier.setTrafficVerified(true);
                callback.onSuccess();
            }

            @Override
            public void onFailed(boolean reportShowFailed, boolean refused) {
                callback.onFailed(reportShowFailed, refused);
            }
        });
    }

    public static void setTrafficVerified(boolean trafficVerified) {
        TrafficVerifier.trafficVerified = trafficVerified;
    }

}
