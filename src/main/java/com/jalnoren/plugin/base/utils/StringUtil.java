package com.jalnoren.plugin.base.utils;

import android.text.TextUtils;

/**
 * String helpers of the base plugin.
 */
public class StringUtil {

    /** True for a non-empty run of digits, e.g. "123"; false for "", "12a" or null. */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /** The last path segment of a URL, without query or fragment: ".../a/b.mp4?x=1" gives "b.mp4". */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** An e-mail address as the account forms take it. */
    public static boolean checkEmail(String email) {
        return com.ralbetec.android.account.base.util.VerifyUtil.isEmail(email);
    }

    /** Not empty; strict (a new password) also asks the account rule: 8-16 of letters, digits, signs, with a letter and a digit. */
    public static boolean checkPassword(String password, boolean strict) {
        return !TextUtils.isEmpty(password) && (!strict
                || com.ralbetec.jalnoren.overseas.account.ui.utils.StringUtil.INSTANCE.matcherNumberOrLetter(password));
    }
}
