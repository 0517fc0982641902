package com.jalnoren.plugin.googleverify;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.plugin.googleverify.imp.VerifyResultHandler;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.service.coloring.api.verify.OnPaoVerifyResult;
import com.jalnoren.utils.ActivityManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyParams;
import com.ralbetec.jalnoren.verify.base.config.VerifyType;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;

import app.router.ARouterManager;

/**
 * The parental gate (/Plugin_GoogleVerify/Verify): opens the verify screen of /verify/VerifyImpl
 * over the top activity; the type is the title kind. VerifyResultHandler hands the result on
 * (273 and 9006 open the parent centre). With no screen to show, the gate counts as failed.
 * It is on the activity lifecycle list too (ModulePathInfo) and needs none of those callbacks.
 * Grafted, it is the colour part's gate too (/Color_GoogleVerify/Verify: the settings page's contact row).
 */
@Route(path = "/Plugin_GoogleVerify/Verify")
public class GoogleVerifyProvider implements IVerify, IARouteActivityLifecycle,
        com.jalnoren.service.coloring.api.verify.IVerify {
    // The verify screen keeps its result handler only weakly; the last one is held here.
    private VerifyResultHandler handler;

    @Override
    public void init(Context context) {
    }

    @Override
    public void showVerify(int type, int requestCode, boolean showClose, OnActivityResultListener listener, Callback callback) {
        IVerifyForm form = ARouterManager.getInstance().getProvider("/verify/VerifyImpl");
        Activity activity = ActivityManager.getDefault().getCurAct();
        VerifyParams params = new VerifyParams.Builder().setRequestCode(requestCode).setTitleKind(type)
                .setVerifyType(VerifyType.VERIFY_AGE_INPUT).setLimitAge(16).setShowClose(showClose).build();
        handler = new VerifyResultHandler(requestCode, callback,
                listener == null ? null : listener::onActivityResult);
        // A refused screen reports its result through the handler itself.
        if ((form == null || activity == null) && callback != null) {
            callback.onFailed(false, VerifyConfig.get().isLock());
        } else if (form != null && activity != null) {
            form.showVerify(activity, params, handler);
        }
    }

    @Override
    public void show(OnPaoVerifyResult result) {
        showVerify(1, 0, true, null, new Callback() {
            @Override
            public void onSuccess() {
                result.onResult(true);
            }

            @Override
            public void onFailed(boolean showRest, boolean showHead) {
                result.onResult(false);
            }
        });
    }
}
