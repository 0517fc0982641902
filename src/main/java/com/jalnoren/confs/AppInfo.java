package com.jalnoren.confs;

import android.content.Context;

/**
 * Facts about the installed app, read from the given context.
 */
public class AppInfo {
    public final String packageName;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
    }
}
