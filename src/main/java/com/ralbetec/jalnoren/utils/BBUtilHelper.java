/*
 * Gives code in the utils package BBHelper's application context.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

public class BBUtilHelper {
    public static Context getContext() {
        return BBHelper.getAppContext();
    }
}
