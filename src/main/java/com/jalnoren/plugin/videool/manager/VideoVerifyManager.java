/*
 * Decides whether mobile-data playback needs verification and runs it, adapting the IVerify
 * callback to VerifyCallBack.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.ralbetec.jalnoren.base.BBHelper;

public class VideoVerifyManager {
    public static boolean verified;

    /**
     * Verification is needed only while the mobile-data switch is on and unanswered (TrafficVerifier, the
     * live copy of UserManager.shouldTrafficVerify).
     */
    public static boolean canSkipVerify() {
        return TrafficVerifier.isVerifyNotRequired();
    }

    public static void startVerify(VerifyCallBack callBack) {
        // Outside the main app process no verification runs and success is reported at once; in
        // both paths onSuccess receives scene 1, and onFailed's flags are dropped.
        if (BBHelper.isAppMaiProcess()) {
            TrafficVerifier.verifyThen(9003, new IVerify.Callback() {
                @Override public void onSuccess() { callBack.onSuccess(1); }
                @Override public void onFailed(boolean showRest, boolean showHead) { callBack.onFail(); }
            });
        } else {
            callBack.onSuccess(1);
        }
    }
}
