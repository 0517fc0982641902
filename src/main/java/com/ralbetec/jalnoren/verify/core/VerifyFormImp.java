/*
 * Routable implementation of the verify service interface, with two launch paths. Each overload
 * taking type, from and request code funnels into the eight-argument form. That form builds a
 * VerifyView with close rotation off and returns whether show() succeeded. The VerifyParams
 * overload instead opens the verification Activity through VerifyHandler and requires a callback.
 * init and permissionAgreeInit hand this provider to the routing hooks, and release does nothing.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyParams;

import app.routing.ProviderHooks;

/**
 * Verify Form Imp
 */
@Route(path = "/verify/VerifyImpl")
public class VerifyFormImp implements IVerifyForm {

    @Override
    public boolean showVerify(Activity activity, int type, int from, int request_code) {
        // Resolves to the seven-argument overload, which adds an empty title; forceShow and
        // vertical are false and no callback is given.
        return showVerify(activity, type, from, request_code, false, false, null);
    }

    @Override
    public boolean showVerify(Activity activity, int type, int from, int request_code, boolean forceShow) {
        // Empty title and no callback, so the caller learns only the boolean returned by show.
        return showVerify(activity, type, from, request_code, forceShow, false, "", null);
    }

    @Override
    public boolean showVerify(Activity activity, int type, int from, int request_code, IVerifyForm.OnVerifyResult callback) {
        return showVerify(activity, type, from, request_code, false, false, "", callback);
    }

    @Override
    public boolean showVerify(Activity activity, int type, int from, int request_code, boolean forceShow, boolean isVertical, IVerifyForm.OnVerifyResult callback) {
        return showVerify(activity, type, from, request_code, forceShow, isVertical, "", callback);
    }

    @Override
    public boolean showVerify(Activity activity, int type, int from, int request_code, boolean forceShow, boolean isVertical, String title, IVerifyForm.OnVerifyResult callback) {
        // Kind, title, orientation and forceShow are passed through unchanged, while close
        // rotation is fixed to false for every call made through this class.
        VerifyView view =
                new VerifyView.Builder()
                        .setKind(from)
                        .setTitle(title)
                        .setActivity(activity)
                        .setVerifyType(type)
                        .setRequestCode(request_code)
                        .setCurrentVertical(isVertical)
                        .setOnResultCallBack(callback)
                        .setCloseRotate(false)
                        .setForceShow(forceShow)
                        .build();
        return view.show();
    }

    @Override
    public boolean showVerify(@NonNull Activity activity, @NonNull VerifyParams params, IVerifyForm.OnVerifyResult callback) {
        // Without a callback the result would have no receiver. The call is therefore logged with
        // a stack trace and rejected with false before anything is launched.
        if (callback != null) {
            return VerifyHandler.openVerifyActivity(activity, params, callback);
        } else {
            KidsLogUtil.printStackTrace(new Throwable("VerifyParams必须设置一个回调"));
            return false;
        }
    }

    @Nullable
    @Override
    public IVerifyViewProvider getVerifyViewProvider() {
        // Returns a new provider on each call; nothing is cached.
        return new VerifyViewProvider();
    }

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {

    }
}
