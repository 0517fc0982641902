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
}
