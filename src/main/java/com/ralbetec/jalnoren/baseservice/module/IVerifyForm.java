/*
 * Declares the contract for showing a verification screen over an activity, set either by loose
 * int and flag arguments or by one VerifyParams object, with the outcome passed to an
 * OnVerifyResult callback. A provider may also supply its own view through IVerifyViewProvider,
 * which reports state changes back through VerifyViewCallback.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.ralbetec.jalnoren.verify.base.VerifyParams;

public interface IVerifyForm extends IARouteBaseProvider {


    boolean showVerify(Activity activity, int allowExit, int showType, int baseLevel);

    boolean showVerify(Activity activity, int allowExit, int showType, int baseLevel, OnVerifyResult onVerifyCallback);

    boolean showVerify(Activity activity, int allowExit, int showType, int baseLevel, boolean fullScreen);

    boolean showVerify(Activity activity, int allowExit, int showType, int baseLevel, boolean random, boolean fullScreen, OnVerifyResult onVerifyCallback);

    boolean showVerify(Activity activity, int allowExit, int showType, int baseLevel, boolean random, boolean fullScreen, String watermarkTxt, OnVerifyResult onVerifyCallback);

    boolean showVerify(@NonNull Activity activity, @NonNull VerifyParams verifyParams, OnVerifyResult onVerifyCallback);

    /**
     * Marked nullable, so callers must handle a form that offers no custom view provider.
     */
    @Nullable
    IVerifyViewProvider getVerifyViewProvider();


    //验证结果回调
    interface OnVerifyResult {
        void onVerifyResult(int verifyType, int parentsGateResult, Intent data);
    }

    //验证界面
    interface IVerifyViewProvider {
        /**
         * Params and callback are both non-null, so the built view can report its state without
         * null checks.
         */
        View buildVerifyView(Activity act, @NonNull VerifyParams verifyParams, @NonNull VerifyViewCallback verifyViewCallback);
    }

    interface VerifyViewCallback {
        void onVerifyState(int verifyState);
    }


}
