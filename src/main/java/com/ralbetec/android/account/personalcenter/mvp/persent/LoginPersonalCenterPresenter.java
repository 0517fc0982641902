/*
 * Starts the personal-center login requests. Each public method first checks its inputs, then
 * shows the callback's loading dialog and builds a path with HashCombiner.buildUrl. It then takes
 * a request from loginModel.loginService and hands it, together with a dedicated observer, to
 * subscribe from BasePersonalCenterPresenter. When a check fails, the method returns before any
 * dialog or request, reporting through handleError or callback.fail instead.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.base.util.VerifyUtil;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ILogin;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import unnamed.HashCombiner;

/**
 * 登录请求的 Presenter
 */
public class LoginPersonalCenterPresenter extends BasePersonalCenterPresenter implements ILogin {
    /**
     * Created once in the constructor and never reassigned, so every request from this presenter
     * uses the same LoginModel's loginService.
     */
    public final LoginModel loginModel;

    public LoginPersonalCenterPresenter() {
        this.loginModel = new LoginModel();
    }

    /**
     * 已有登录用户时自动登录，否则直接结束
     */
    public void autoLogin(final ILoginCallBack callback) {
        BBAccountCenterImpl impl = BBAccountCenter.getInstance().impl;
        // Auto-login needs an existing user. If the account center has no impl, or its impl has no
        // userBean, the callback gets only onAfter and no request or dialog follows.
        if ((impl != null ? impl.userBean : null) == null) {
            callback.onAfter();
            return;
        }
        callback.showLoadingDialog();
        String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/LoginAuto");
        subscribe(loginModel.loginService.getLogin(url), new AutoLoginObserver(this, callback));
    }

    /**
     * 谷歌登录
     */
    public void loginGoogle(String tokens, final ILoginCallBack callback) {
        // TextUtils.isEmpty is true for both null and "", so either token value is rejected with
        // code 3001 through handleError.
        if (TextUtils.isEmpty(tokens)) {
            handleError(new ErrorEntity("3001", "参数不能为空，请检查", ""), callback);
            return;
        }
        callback.showLoadingDialog();
        // The token is sent as the single Code property of a JSON body.
        JsonObject body = new JsonObject();
        body.addProperty("Code", tokens);
        String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/VisitorGoogleLoginRegister");
        subscribe(loginModel.loginService.postLogin(url, body), new GoogleLoginObserver(this, callback));
    }

    /**
     * 邮箱登录，密码以 MD5 提交
     */
    public void loginEmail(String email, String password, String captcha, final ILoginCallBack callback) {
        // The format check runs first and reports code 3003 directly to callback.fail rather than
        // through handleError.
        if (!VerifyUtil.isEmail(email)) {
            callback.fail(new ErrorEntity("3003", "请检查邮箱是否正常", ""));
            return;
        }
        // Either credential is enough. For example, password "" with captcha "1234" passes this
        // check, but both empty fails with code 3001.
        if ((TextUtils.isEmpty(email)) || (TextUtils.isEmpty(password) && TextUtils.isEmpty(captcha))) {
            handleError(new ErrorEntity("3001", "参数不能为空，请检查", ""), callback);
            return;
        }
        callback.showLoadingDialog();

        JsonObject body = new JsonObject();
        body.addProperty("Email", email);
        // Missing values are sent as empty strings, so the body always carries all three keys.
        // Only a non-empty password is hashed with MD5 before being sent.
        body.addProperty("Password", TextUtils.isEmpty(password) ? "" : MD5.md5(password));
        body.addProperty("CaptchaNo", TextUtils.isEmpty(captcha) ? "" : captcha);
        String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/LoginEmail");
        subscribe(loginModel.loginService.postLoginData(url, body), new EmailLoginObserver(this, callback));
    }

}
