package com.ralbetec.jalnoren.wmrecommend.base;

import android.util.Log;

/** The recommend SDK's log (only the info line its built classes write). */
public class WMRLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
