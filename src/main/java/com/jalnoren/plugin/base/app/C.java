package com.jalnoren.plugin.base.app;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * Constants of the base plugin.
 */
public class C {

    /**
     * Storage folders: everything lives under the app's files folder; debug builds use the
     * app's external files folder so the files can be looked at.
     */
    public static class Path {
        public static final String ROOT_DIR = rootDir(false);
        public static final String DEBUG_ROOT_DIR = rootDir(true) + File.separator;
        public static final String BASE = ROOT_DIR;
        public static final String BASE_PATH = ROOT_DIR;
        public static final String VIDEO_DIR = ROOT_DIR + "/video";
        public static final String MP4 = VIDEO_DIR + "/";
        public static final String APK = ROOT_DIR + "/apk/";
        public static final String JAR = ROOT_DIR + "/jar/";
        public static final String videoPath = MP4;
        public static final String apkPath = APK;
        public static final String jarPath = JAR;
        public static final String defaultPath = ROOT_DIR + "/download/";

        private static String rootDir(boolean debug) {
            Context context = BBHelper.getAppContext();
            if (context == null) {
                return "files";
            }
            File dir = debug ? context.getExternalFilesDir(null) : null;
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return dir.getAbsolutePath();
        }
    }
}
