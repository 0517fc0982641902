package com.ralbetec.android.base;

import android.content.Context;

/** The application context the modules share (the one BBModuleManager holds). */
public class ContextHolder {
    public static Context getContext() {
        return BBModuleManager.getContext();
    }
}
