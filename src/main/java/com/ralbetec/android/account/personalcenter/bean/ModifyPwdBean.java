package com.ralbetec.android.account.personalcenter.bean;

/** Result of setting or changing the password: the new login signature. */
public class ModifyPwdBean {
    private String loginSignature;

    public String getLoginSignature() {
        return loginSignature;
    }
}
