package com.jalnoren.app;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * App constants.
 */
public class C {

    /**
     * Storage folders. SELF_PATH is the app's own files folder (no trailing separator);
     * SDCARD_SELF_PATH and PUBLIC_PATH are the app's external files folder with a trailing
     * separator, falling back to SELF_PATH where there is no external storage.
     */
    public static class Path {
        public static final String SELF_PATH = dir(false);
        public static final String SDCARD_SELF_PATH = dir(true) + File.separator;
        public static final String PUBLIC_PATH = SDCARD_SELF_PATH;
        public static final String MP4_PATH = SELF_PATH + File.separator + "video";

        private static String dir(boolean external) {
            Context context = BBHelper.getAppContext();
            if (context == null) {
                return "files";
            }
            File dir = external ? context.getExternalFilesDir(null) : null;
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return dir.getAbsolutePath();
        }
    }
}
