/*
 * Keeps the latest download-address bean for each package id, together with the request parameters
 * that produced it, a retry count and the last error, in a static concurrent map shared by all
 * callers. updatePackageDownloadUrlBean creates or overwrites an entry, updatePackageDownloadError
 * attaches an error to an existing entry, and the query methods read it. startRetry re-issues the
 * stored request through ResDownUtil.packageDownloadUrl. Entries stay until
 * removePackageDownloadUrlBean is called, and every method treats an empty id or a missing entry
 * as nothing to do.
 */
package com.jalnoren.gamecore.packagedown;

import android.text.TextUtils;

import com.jalnoren.bean.PackageDownloadUrlBean;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PackageDownloadUrlBeanHelper {

    private static final Map<String, PackageDownloadUrlBeanWrap> packageDownMap = new ConcurrentHashMap<>();
    /**
     * Retries are refused only once retryCount exceeds this value, so counts 0 through 6 still
     * pass the limit check in isCanRetry and startRetry.
     */
    private static final int MAX_RETRY_NUM = 6;

    /**
     * Returns the level reported by the stored bean, or 0 when the id is empty, unknown or has no
     * bean yet.
     */
    public static int getLevel(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return 0;
        }
        PackageDownloadUrlBeanWrap packageDownloadUrlBeanWrap = packageDownMap.get(packageId);
        if (packageDownloadUrlBeanWrap == null) {

            return 0;
        }
        if (packageDownloadUrlBeanWrap.downloadUrlBean == null) {
            return 0;
        }
        return packageDownloadUrlBeanWrap.downloadUrlBean.getLevel();
    }

    /**
     * Returns the count the next attempt would carry, which is the stored retryCount plus one
     * (e.g. 3 when 2 is stored). An unknown id returns 0, not 1.
     */
    public static int getNextRetryCount(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return 0;
        }
        PackageDownloadUrlBeanWrap packageDownloadUrlBeanWrap = packageDownMap.get(packageId);
        if (packageDownloadUrlBeanWrap == null) {
            return 0;
        }
        return packageDownloadUrlBeanWrap.retryCount + 1;
    }

    /**
     * Unlike startRetry, this ignores any recorded error and checks only the retry limit and
     * whether the bean's canRetry flag is 1.
     */
    public static boolean isCanRetry(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return false;
        }
        PackageDownloadUrlBeanWrap packageDownloadUrlBeanWrap = packageDownMap.get(packageId);
        if (packageDownloadUrlBeanWrap == null) {
            return false;
        }
        if (packageDownloadUrlBeanWrap.downloadUrlBean == null) {
            return false;
        }
        if (packageDownloadUrlBeanWrap.retryCount > MAX_RETRY_NUM) {
            return false;
        }
        return packageDownloadUrlBeanWrap.downloadUrlBean.getCanRetry() == 1;
    }

    public static void removePackageDownloadUrlBean(String packageId) {
        if (!TextUtils.isEmpty(packageId)) {
            packageDownMap.remove(packageId);
        }
    }

    public static boolean startRetry(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return false;
        }
        PackageDownloadUrlBeanWrap packageDownloadUrlBeanWrap = packageDownMap.get(packageId);
        if (packageDownloadUrlBeanWrap == null) {
            return false;
        }
        PackageDownloadUrlBean packageDownloadUrlBean = packageDownloadUrlBeanWrap.downloadUrlBean;
        if (packageDownloadUrlBean == null) {
            return false;
        }
        // 不可重试
        if (packageDownloadUrlBean.getCanRetry() != 1) {
            return false;
        }

        // An error on the first attempt (retryCount 0) still allows one retry; once a retried
        // attempt has recorded an error, retrying stops.
        if (!TextUtils.isEmpty(packageDownloadUrlBeanWrap.error) && packageDownloadUrlBeanWrap.retryCount >= 1) {
            // 已重试过且出现错误时停止重试，测试模式下输出原因
            if (KidsAppUtil.isAppTestMode()) {
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【整体进度】【终止重试】%s 错误信息：@@@ %s", packageDownloadUrlBeanWrap.resDownInfoParam.getResBean().name, packageDownloadUrlBeanWrap.error);
            }
            return false;
        }
        // 超过重试最大次数
        if (packageDownloadUrlBeanWrap.retryCount > MAX_RETRY_NUM) {
            return false;
        }
        // 重试
        packageDownloadUrlBeanWrap.resDownInfoParam.setCallback(null);
        ResDownUtil.packageDownloadUrl(packageDownloadUrlBeanWrap.resDownInfoParam);
        return true;
    }

    /**
     * Only attaches to an existing entry, so an error for an id with no stored bean is dropped.
     */
    public static void updatePackageDownloadError(String packageId, String error) {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        PackageDownloadUrlBeanWrap packageDownloadUrlBeanWrap = packageDownMap.get(packageId);
        if (packageDownloadUrlBeanWrap == null) {
            return;
        }
        packageDownloadUrlBeanWrap.error = error;
    }

    /**
     * 更新Bean
     *
     * @param packageId 对应资源ID
     * @param bean      下载地址信息
     */
    public static void updatePackageDownloadUrlBean(String packageId, int retryCount, ResDownInfoParam resDownInfoParam, PackageDownloadUrlBean bean) {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        PackageDownloadUrlBeanWrap packageDownloadUrlBeanWrap = packageDownMap.get(packageId);
        if (packageDownloadUrlBeanWrap == null) {
            packageDownloadUrlBeanWrap = new PackageDownloadUrlBeanWrap();
            packageDownMap.put(packageId, packageDownloadUrlBeanWrap);
        }
        // The error field is not reset here, so an error recorded before a refresh still stops
        // startRetry afterwards.
        packageDownloadUrlBeanWrap.downloadUrlBean = bean;
        packageDownloadUrlBeanWrap.resDownInfoParam = resDownInfoParam;
        packageDownloadUrlBeanWrap.retryCount = retryCount;
        packageDownloadUrlBeanWrap.lastUpdateTime = System.currentTimeMillis();
    }
}
