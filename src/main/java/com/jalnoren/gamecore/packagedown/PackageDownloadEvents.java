package com.jalnoren.gamecore.packagedown;

import com.jalnoren.gamecore.bean.GameAndVideoBean;

/**
 * 游戏包下载
 */
public final class PackageDownloadEvents {

    /**
     * 下载开始
     */
    public static void onPackageDownloadStart(ResDownUtil.SubPackageUrlCallback callback, GameAndVideoBean bean) {
    }

    /**
     * 下载完成
     *
     * @param isSuccess 是否成功
     * @param isRetry   是否重试
     */
    public static void onPackageDownloadFinish(ResDownUtil.SubPackageUrlCallback callback, GameAndVideoBean bean, boolean isSuccess, boolean isRetry) {
    }

    /**
     * 下载失败
     */
    public static void onPackageDownloadError(ResDownUtil.SubPackageUrlCallback callback, GameAndVideoBean bean) {
    }
}
