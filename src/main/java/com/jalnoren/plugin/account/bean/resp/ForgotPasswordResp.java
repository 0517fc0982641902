package com.jalnoren.plugin.account.bean.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a new password: the new login signature of the user.
 */
public class ForgotPasswordResp {

    @SerializedName("LoginSignature")
    private String loginSignature;

    public String getLoginSignature() {
        return loginSignature;
    }
}
