/*
 * Routes one parent-verification request from start to end. show first registers the request and
 * callback with VerifyResultHelper, then ends it at once (pass when the current activity is
 * already a parent page, fail when there is no usable activity or the last dialog was shown under
 * 800 ms ago) or hands it to VerifyPao.showVerify, whose callback ends it. lastShowTime is the
 * only state kept between calls.
 */
package com.ralbetec.jalnoren.verify;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasParentCheckConfig;
import com.jalnoren.world.business.base.module.verify.IVerify;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.jalnoren.world.business.base.module.verify.bean.VerifyParam;
import com.jalnoren.world.business.base.util.activity.IPage;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.plugins.interfaces.IVerify.Callback;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ActivityManager;
import com.ralbetec.jalnoren.verify.base.config.TitleKind;
import com.ralbetec.jalnoren.verify.core.VerifyResultHelper;

@Route(path = "/Plugin_Verify/Verify")
public class PluginVerify implements IVerify {

    /**
     * Time in ms of the last dialog launch; it starts at 0 so the first call passes the throttle,
     * and it changes only when the dialog is actually launched.
     */
    private long lastShowTime = 0;

    private boolean enableNewVerify() {
        OverseasParentCheckConfig checkConfig = GlobalConfig.getConfig(OverseasParentCheckConfig.class);
        // A missing config counts as the new flow; otherwise isNew() must equal exactly 1.
        return checkConfig == null || checkConfig.isNew() == 1;
    }

    @Override
    public boolean isNetworkSuccess() {
        return VerifyResultHelper.isNetworkSuccess();
    }

    @Override
    public void show(int placeId, VerifyCallBack callBack) {
        // The first argument is 1 for the new flow and 0 otherwise; the request code carried by
        // param is later passed to showVerify.
        VerifyParam param = new VerifyParam(enableNewVerify() ? 1 : 0, placeId, 272);
        // onStart runs before every outcome below, so each early return ends the request it just
        // opened.
        VerifyResultHelper.onStart(param, callBack);
        // The app's activity tracker (the world's ActivityManager is fed only by the world's AppInit, which the app does not run).
        Activity activity = ActivityManager.getDefault().getCurAct();
        //当前已处于家长页面时直接通过（placeId为2时除外）
        if (placeId != 2 && activity instanceof IPage.Parent) {
            VerifyResultHelper.onSuccess();
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            VerifyResultHelper.onFail();
            return;
        }
        // A rejected call leaves lastShowTime unchanged. Example: launched at t=1000, a call at
        // 1500 gives 500 < 800 and fails, and a call at 1900 proceeds.
        if (System.currentTimeMillis() - lastShowTime < 800) {
            //800ms内避免频繁展示
            KidsLogTag.Parent.e("限制验证频繁展示");
            VerifyResultHelper.onFail();
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // The running gate (/Plugin_GoogleVerify/Verify) asks; its answer for this request code ends the request.
        VerifyPao.showVerify(TitleKind.TITLE_PARENT, param.getRequestCode(), true, null, new Callback() {
            @Override
            public void onSuccess() {
                VerifyResultHelper.onSuccess();
            }

            @Override
            public void onFailed(boolean showRest, boolean showHead) {
                // Both flags are ignored, so every failure reported by the dialog ends the request
                // as a plain fail.
                VerifyResultHelper.onFail();
            }
        });
        KidsLogTag.Parent.e("启动家长验证");
    }
}
