/*
 * Checks whether a package with a given name is installed.
 */
package com.jalnoren.world.component.util.base;

import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * APK辅助操作工具类
 */

public class ApkUtil {

    /**
     * 是否安装某个APK包
     *
     * @param packageName APK包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // The app's own package is reported as installed without asking PackageManager.
        if (BBHelper.getAppContext().getPackageName().equals(packageName)) {
            return true;
        }

        PackageManager pm = BBHelper.getAppContext().getPackageManager();
        // getPackageInfo throws when the package is unknown, and any exception here is taken as
        // not installed.
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
