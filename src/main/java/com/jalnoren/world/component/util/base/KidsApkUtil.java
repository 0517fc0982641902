/*
 * Looks up the version code of an installed package by name.
 */
package com.jalnoren.world.component.util.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

/**
 * APK辅助操作工具类
 */

public class KidsApkUtil {

    /**
     * 获取已安装APK的版本号
     *
     * @param packageName APK包名
     * @return 版本号，未安装时返回-1
     */
    public static int getVersionCode(String packageName) {
        PackageManager pm = BBModuleManager.getContext().getPackageManager();
        // Linear scan of the installed-package list. The first entry whose name equals packageName
        // gives its versionCode, and no match gives -1.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            if (TextUtils.equals(packageName, packageInfo.packageName)) {
                return packageInfo.versionCode;
            }
        }
        return -1;
    }
}
