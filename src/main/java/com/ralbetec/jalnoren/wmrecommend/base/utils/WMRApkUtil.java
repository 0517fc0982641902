/*
 * Package helpers: listing installed packages through AsmProxy's around-advice, checking whether a
 * package is present in two different ways, and opening an app by package name or URI. Each method
 * turns failures into null, false or a logged stack trace instead of throwing.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.aspect.AsmProxy;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class WMRApkUtil {

    /**
     * Static description of the getInstalledPackages call site, built once at class init and used
     * to make a join point on each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SourceFile", WMRApkUtil.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("401", "getInstalledPackages", "android.content.pm.PackageManager", "int", "arg0", "", "java.util.List"), 0);
    }

    /**
     * Returns null when the permission check fails or anything throws; packages are requested with
     * flags 0.
     */
    public static List<PackageInfo> getInstallPackageInfoList(Context context) {
        try {
            if (!WMRPermissionUtil.isHasGetInstalledAppsPermission(context)) {
                return null;
            }
            //通过AsmProxy切面代理getInstalledPackages调用
            PackageManager packageManager = context.getPackageManager();
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, packageManager, Conversions.intObject(0));
            AsmProxy proxy = AsmProxy.aspectOf();
            // The closure carries the PackageManager, flags 0 and the join point; the caller gets
            // whatever aroundGetInstalledPackages returns.
            return proxy.aroundGetInstalledPackages(new WMRApkUtil$AjcClosure1(new Object[]{packageManager, Conversions.intObject(0), joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The real call, reached through the closure's run.
     */
    public static final List getInstalledPackages_aroundBody0(PackageManager packageManager, int i, JoinPoint joinPoint) {
        return packageManager.getInstalledPackages(i);
    }

    /**
     * True for this app's own package or for any package with a launch intent, so an installed
     * package without a launcher activity gives false.
     */
    public static boolean isInstallNewMethod(Context context, String packageName) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                if (context.getPackageName().equals(packageName)) {
                    return true;
                }
                if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike isInstallNewMethod, any installed package counts here: getPackageInfo throws when the
     * name is unknown, which gives false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (context.getPackageName().equals(packageName)) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A non-empty uri wins over packageName. When no launch intent exists the null intent throws
     * at setFlags, the exception is caught, and nothing starts.
     */
    public static void launchApp(Context context, String packageName, String uri) {
        try {
            Intent launchIntentForPackage;
            if (!TextUtils.isEmpty(uri)) {
                launchIntentForPackage = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            } else {
                launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when startActivity does not throw; for example, a URI no activity can handle gives
     * false.
     */
    public static boolean openApp(Context context, String uri) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * True when the name starts with any of the listed prefixes.
     */
    private static boolean isMediaJalnoRenApp(String packageName) {
        if (!packageName.startsWith("com.ralbetec.") && !packageName.startsWith("com.yw.") && !packageName.startsWith("com.kid58.") && !packageName.startsWith("cn.kid") && !packageName.startsWith("com.ailiyong")) {
            return false;
        }
        return true;
    }
}
