package com.ralbetec.android.account.base.util;

import android.text.TextUtils;
import android.util.Patterns;

/** Input checks the account presenters make before a request. */
public final class VerifyUtil {

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmail(String email) {
        return isEmail(email);
    }
}
