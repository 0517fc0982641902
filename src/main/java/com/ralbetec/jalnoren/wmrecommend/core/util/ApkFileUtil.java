package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.Context;

import java.io.File;

public class ApkFileUtil {

    /** Deletes a downloaded APK once it is handed to the installer. */
    public static void deleteApkFile(Context context, String path) {
        new File(path).delete();
    }
}
