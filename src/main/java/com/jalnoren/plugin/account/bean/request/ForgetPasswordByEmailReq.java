package com.jalnoren.plugin.account.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * New password after a forgotten one: e-mail, MD5 of the new password and the code sent to the e-mail.
 */
public class ForgetPasswordByEmailReq {

    @SerializedName("Email")
    private final String email;

    @SerializedName("Password")
    private final String password;

    @SerializedName("CaptchaNo")
    private final String captcha;

    public ForgetPasswordByEmailReq(String email, String password, String captcha) {
        this.email = email;
        this.password = password;
        this.captcha = captcha;
    }
}
