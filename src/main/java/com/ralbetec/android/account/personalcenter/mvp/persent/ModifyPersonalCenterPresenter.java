/*
 * Presenter that sends a password reset by email. resetPasswordByEmail checks the inputs and
 * reports a problem to the caller's IModifyCallBack. When the inputs pass, it shows the loading
 * dialog, builds a JSON body holding an MD5 hash of the new password and posts it through the
 * model's modifyService. subscribe from BasePersonalCenterPresenter hands the response to a
 * ResetPasswordByEmailObserver built from this presenter and the callback.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.util.VerifyUtil;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IModify;
import com.ralbetec.android.account.personalcenter.mvp.model.ModifyModel;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import unnamed.HashCombiner;

/**
 * "Desc"   : 修复密码Presenter
 */
public class ModifyPersonalCenterPresenter extends BasePersonalCenterPresenter implements IModify {
    /**
     * Supplies modifyService; it is read only after the inputs pass both checks and has no null
     * check.
     */
    public ModifyModel model;

    // 请求重设密码
    public final void resetPasswordByEmail(String email, String newPwd, String capCode, IModifyCallBack callback) {
        // The email check runs first and calls callback.fail directly, while the empty-field check
        // below goes through handleError. An invalid email therefore reports 3003 even when the
        // other fields are empty as well.
        if (!VerifyUtil.isValidEmail(email)) {
            ErrorEntity error = new ErrorEntity("3003", "请检查邮箱是否正常", "");
            callback.fail(error);
            return;
        }
        // If any of the three fields is empty, the result is error 3001 and no request is sent;
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(capCode)) {
            ErrorEntity error = new ErrorEntity("3001", "参数不能为空，请检查", "");
            this.handleError(error, callback);
            return;
        }
        // The dialog is shown only after both checks pass, so neither early return opens it.
        callback.showLoadingDialog();

        // The body carries the MD5 digest of the new password under Password, not the plain text.
        String encryptedPwd = MD5.md5(newPwd);
        JsonObject body = new JsonObject();
        body.addProperty("Email", email);
        body.addProperty("Password", encryptedPwd);
        body.addProperty("CaptchaNo", capCode);
        String url = HashCombiner.buildUrl(new StringBuilder(), "OAuthApi/ForgetPasswordByEmail");
        subscribe(model.modifyService.postModifyPwd(url, body), new ResetPasswordByEmailObserver(this, callback));
    }
}
