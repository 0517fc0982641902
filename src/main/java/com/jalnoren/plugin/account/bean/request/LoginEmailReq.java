package com.jalnoren.plugin.account.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in with e-mail: e-mail, MD5 of the password (null for a code sign-in) and the e-mail code.
 */
public class LoginEmailReq {

    @SerializedName("Email")
    private final String email;

    @SerializedName("Password")
    private final String password;

    @SerializedName("Captcha")
    private final String captcha;

    public LoginEmailReq(String email, String password, String captcha) {
        this.email = email;
        this.password = password;
        this.captcha = captcha;
    }
}
