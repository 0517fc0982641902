/*
 * Sends email confirmation and email captcha requests for the personal center. Each public method
 * validates its input, reports a failure through handleError or the callback, shows the callback's
 * loading dialog, then builds a URL with HashCombiner.buildUrl and a JSON body. It passes the
 * service's observable to the inherited subscribe, together with an observer bound to this
 * presenter and the callback. The SmsCodeModel created in the constructor holds the network
 * service that all three methods share.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.util.VerifyUtil;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ISmsCode;
import com.ralbetec.android.account.personalcenter.mvp.model.SmsCodeModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import io.reactivex.Observable;

import unnamed.HashCombiner;
import unnamed.PopupKeys;

public class SmsCodePersonalCenterPresenter extends BasePersonalCenterPresenter implements ISmsCode {
    /**
     * Final and assigned once in the constructor; every request method reads smsCodeService from
     * it.
     */
    public final SmsCodeModel smsCodeModel;

    public SmsCodePersonalCenterPresenter() {
        SmsCodeModel model = new SmsCodeModel();
        // The service comes from BBNetwork's singleton, created from the SmsCodeService interface,
        // and is set on the model before the model is stored in the field.
        model.smsCodeService = BBNetwork.getInstance().create(SmsCodeModel.SmsCodeService.class);
        smsCodeModel = model;
    }

    /**
     * 绑定邮箱接口
     */
    public final void bindEmail(String email, String pass, final ISmsCodeCallBack callBack) {
        // A rejected address stops here with code 3003, before the loading dialog is shown, so no
        // dialog is left open on this path.
        if (!VerifyUtil.isEmail(email)) {
            handleError(new ErrorEntity("3003", "\u8bf7\u68c0\u67e5\u90ae\u7bb1\u662f\u5426\u6b63\u5e38", ""), callBack);
            return;
        }

        // Code 3001 covers an empty email; pass may be empty here, unlike in registerEmail.
        if (TextUtils.isEmpty(email)) {
            handleError(new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), callBack);
            return;
        }

        callBack.showLoadingDialog();

        // A non-empty password is sent as its MD5 hash and an empty one as an empty string, so the
        // Password key is always present in the body.
        if (!TextUtils.isEmpty(pass)) {
            pass = MD5.md5(pass);
        } else {
            pass = "";
        }

        String url = HashCombiner.buildUrl(new StringBuilder(), "/OAuthApi/SendGoogleVisitorBindConfirmEmail");
        JsonObject params = PopupKeys.jsonOf("Email", email, "Password", pass);
        // The observer receives this presenter and the callback, so the response is routed back to
        // the caller that started the request.
        subscribe((io.reactivex.Observable) smsCodeModel.smsCodeService.sendSmsCode(url, params),
                new GoogleVisitorBindEmailObserver(this, callBack));
    }

    /**
     * 邮箱注册
     */
    public final void registerEmail(String email, String pass, final ISmsCodeCallBack callBack) {
        if (!VerifyUtil.isEmail(email)) {
            handleError(new ErrorEntity("3003", "\u8bf7\u68c0\u67e5\u90ae\u7bb1\u662f\u5426\u6b63\u5e38", ""), callBack);
            return;
        }

        // Registration needs both fields, so an empty password also fails with code 3001 before
        // any request is built.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pass)) {
            handleError(new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), callBack);
            return;
        }

        callBack.showLoadingDialog();

        if (!TextUtils.isEmpty(pass)) {
            pass = MD5.md5(pass);
        } else {
            pass = "";
        }

        String url = HashCombiner.buildUrl(new StringBuilder(), "/OAuthApi/SendRegisterConfirmEmail");
        JsonObject params = PopupKeys.jsonOf("Email", email, "Password", pass);
        subscribe((io.reactivex.Observable) smsCodeModel.smsCodeService.sendSmsCode(url, params),
                new RegisterEmailObserver(this, callBack));
    }

    /**
     * type picks the endpoint path: 0 SendEmailCaptcha, 1 ForgetPasswordEmailCaptcha, 2
     * ApplyDeleteAccountEmailCaptcha, 3 SendLoginEmailCaptcha, 4 SendRegisterEmailCaptcha;
     * captchaCount goes into the body unchanged as CaptchaCount.
     */
    public final void sendEmailCaptcha(String email, int type, int captchaCount, final ISmsCodeCallBack callback) {
        // Unlike the other two methods, an invalid address goes straight to callback.fail with
        // code 3003 rather than through handleError.
        if (!VerifyUtil.isEmail(email)) {
            ErrorEntity errorEntity = new ErrorEntity("3003", "\u8bf7\u68c0\u67e5\u90ae\u7bb1\u662f\u5426\u6b63\u5e38", "");
            callback.fail(errorEntity);
            return;
        }

        if (TextUtils.isEmpty(email)) {
            handleError(new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), callback);
            return;
        }

        // Stays null unless type matches one of the branches below, and the null check after them
        // relies on that.
        Observable<BaseResponse> baseResponseObservable = null;

        // Each type posts the same body to its own captcha endpoint
        if (type == 0) {
            JsonObject params = new JsonObject();
            params.addProperty("Email", email);
            params.addProperty("CaptchaCount", Integer.valueOf(captchaCount));
            String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/SendEmailCaptcha");
            baseResponseObservable = smsCodeModel.smsCodeService.sendSmsCode(url, params);
        } else if (type == 1) {
            String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/ForgetPasswordEmailCaptcha");
            JsonObject params = new JsonObject();
            params.addProperty("Email", email);
            params.addProperty("CaptchaCount", Integer.valueOf(captchaCount));
            baseResponseObservable = smsCodeModel.smsCodeService.sendSmsCode(url, params);
        } else if (type == 2) {
            String url = HashCombiner.buildUrl(new StringBuilder(), "/OAuthApi/ApplyDeleteAccountEmailCaptcha");
            JsonObject params = new JsonObject();
            params.addProperty("Email", email);
            params.addProperty("CaptchaCount", Integer.valueOf(captchaCount));
            baseResponseObservable = smsCodeModel.smsCodeService.sendSmsCode(url, params);
        } else if (type == 3) {
            JsonObject params = new JsonObject();
            params.addProperty("Email", email);
            params.addProperty("CaptchaCount", Integer.valueOf(captchaCount));
            String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/SendLoginEmailCaptcha");
            baseResponseObservable = smsCodeModel.smsCodeService.sendSmsCode(url, params);
        } else if (type == 4) {
            JsonObject params = new JsonObject();
            params.addProperty("Email", email);
            params.addProperty("CaptchaCount", Integer.valueOf(captchaCount));
            String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/SendRegisterEmailCaptcha");
            baseResponseObservable = smsCodeModel.smsCodeService.sendSmsCode(url, params);
        }

        // For example, type 5 or -1 matches no branch, so no request is built and the caller gets
        // code 3001 without a loading dialog.
        if (baseResponseObservable == null) {
            handleError(new ErrorEntity("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), callback);
            return;
        }

        // The dialog is shown only once a request exists, so every earlier return leaves the
        // screen without one.
        callback.showLoadingDialog();

        subscribe((io.reactivex.Observable) baseResponseObservable, new EmailCaptchaObserver(this, callback));
    }
}
