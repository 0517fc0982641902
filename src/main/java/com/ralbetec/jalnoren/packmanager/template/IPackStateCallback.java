/*
 * Callback contract for pack download and pack state events. Implementers must supply the
 * single-pack start intercept and the success, failure and pack-state handlers; every other method
 * has a default, the batch intercept returning false and the rest doing nothing, so implementers
 * override only the events they use.
 */
package com.ralbetec.jalnoren.packmanager.template;

import com.ralbetec.jalnoren.packmanager.download.BatchDownloadBuilder;
import com.ralbetec.jalnoren.packmanager.download.DownloadBuilder;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;

import java.util.List;
import java.util.Map;

public interface IPackStateCallback {


    /**
     * Receives the key, download type, extra map and builder of the single-pack download being
     * started.
     */
    boolean onDownloadStartIntercept(String packKey, int downloadType, Map<String, Object> downloadExtra, DownloadBuilder builder);

    default boolean onDownloadStartIntercept(List<String> packKeys, int downloadType,
            Map<String, Object> downloadExtra, BatchDownloadBuilder builder) {
        return false;
    }

    default void onDownloadStartSuccess(PackDownloadInfo downloadInfo) {

    }

    /**
     * 下载开始
     */
    default void onDownloadStart(PackDownloadInfo downloadInfo) {

    }

    default void onDownloadSlowly(PackDownloadInfo downloadInfo, String speed) {

    }

    /**
     * 下载成功
     */
    void onDownloadSuccess(final PackDownloadInfo downloadInfo);

    /**
     * 下载失败
     */
    void onDownloadFailed(final PackDownloadInfo downloadInfo);

    /**
     * 下载被置为等待
     */
    default void onDownloadPending(final PackDownloadInfo downloadInfo) {

    }

    /**
     * 下载进度更新
     */
    default void onDownloadStateUpdate(final PackDownloadInfo downloadInfo) {

    }

    /**
     * 包的状态被更新
     * @param packName 被更新状态的包名
     */
    void onPackStateUpdate(String packName);

    /**
     * 下载信息过期
     */
    default void onDownloadInfoOutOfDate(PackDownloadInfo downloadInfo) {

    }

    /**
     * 网络状态改变
     */
    default void onDownloadNetStateChange(boolean connect, boolean metered, List<String> onConnectionRestore) {

    }

    default void onStartDownloadSuccess(PackDownloadInfo downloadInfo, boolean byProgress) {

    }

    default void onDownloadEnd(PackDownloadInfo info, boolean complete) {

    }

}
