package com.jalnoren.utils;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

public class ApplicationUtil {

    /** The app's Application, or null before the app context is set. */
    public static Application getApplication() {
        Context context = BBHelper.getAppContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
