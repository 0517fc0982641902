package com.jalnoren.plugin.account.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up with e-mail: e-mail, MD5 of the password and the code sent to the e-mail.
 */
public class RegisterEmailReq {

    @SerializedName("Email")
    private final String email;

    @SerializedName("Password")
    private final String password;

    @SerializedName("CaptchaNo")
    private final String captcha;

    public RegisterEmailReq(String email, String password, String captcha) {
        this.email = email;
        this.password = password;
        this.captcha = captcha;
    }
}
