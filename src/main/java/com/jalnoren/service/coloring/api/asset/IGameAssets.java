package com.jalnoren.service.coloring.api.asset;

import com.jalnoren.service.coloring.api.asset.bean.BundleDownloadInfo;

/**
 * Describe:游戏资源包
 */
public interface IGameAssets {
    /**
     * Defaults to available; the fallback in GameAssetsPao overrides this with false.
     */
    default boolean isAvailable(){
        return true;
    }

    BundleDownloadInfo getDownloadInfo();

    void setOnStateUpdateListener(OnStateUpdateListener listener);

    /*
     * Play asset bundles. Without a provider (the fallback) nothing is installed, and fetch, check
     * and download fail at once, so theme packages come over HTTP.
     */
    default boolean isReady() {
        return isAvailable();
    }

    default boolean isSupported() {
        return isAvailable();
    }

    default boolean isBundleInstalled(String bundleKey) {
        return false;
    }

    default String getInstallPathFor(String bundleKey) {
        return null;
    }

    default InitInfoProvider getInitInfoProvider() {
        return bundleKey -> 0;
    }

    default com.google.android.gms.tasks.Task<?> fetch(String bundleKey) {
        return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException("no game assets provider"));
    }

    default void checkNativePath(java.util.List<String> bundleKeys, OnCompleteListener complete, OnFailureListener failure) {
        failure.onFailure(new com.jalnoren.color.download.bundle.BundleState(), "no game assets provider", null);
    }

    default void download(String bundleKey, OnCompleteListener complete, OnFailureListener failure) {
        failure.onFailure(new com.jalnoren.color.download.bundle.BundleState(), "no game assets provider", null);
    }

    /** The installed version of each bundle. */
    interface InitInfoProvider {
        int getVersionFor(String bundleKey);
    }
}
