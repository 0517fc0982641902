package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.manager.UserManager;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.ralbetec.jalnoren.base.BBHelper;

public class VideoVerifyManager {
    public static boolean verified;

    /**
     * Verification is needed only when UserManager.shouldTrafficVerify returns true.
     */
    public static boolean canSkipVerify() {
        return !UserManager.shouldTrafficVerify();
    }

    public static void startVerify(VerifyCallBack callBack) {
        // Outside the main app process there is no dialog. The callback runs at once with scene 1.
        if (BBHelper.isAppMaiProcess()) {
            VerifyPao.showVerifyForScene(1, callBack);
        } else {
            callBack.onVerified(1);
        }
    }
}
