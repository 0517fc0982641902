package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.Context;

import java.io.File;

public class ApkFileUtil {

    public static void deleteApkFile(Context context, String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }
}
