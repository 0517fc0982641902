/*
 * Resolves the game assets module through the route manager at a fixed path. When the lookup
 * returns null it falls back to a no-op implementation, so callers always get an IGameAssets.
 */
package com.jalnoren.service.coloring.api.asset;

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.service.coloring.api.asset.bean.BundleDownloadInfo;

/**
 * Describe:游戏资源包
 */
public class GameAssetsPao {

    public static IGameAssets getGameAssets() {
        IGameAssets assets = (IGameAssets) ARouteModuleManager.getInstance().getProvider("/Color_GameAssets/GameAssets");
        return assets != null ? assets : new GameAssetsNoImpl();
    }

    /**
     * Reports not available, hands out a new empty BundleDownloadInfo on each call and ignores
     * listeners.
     */
    public static class GameAssetsNoImpl implements IGameAssets {
        @Override
        public final BundleDownloadInfo getDownloadInfo() {
            return new BundleDownloadInfo();
        }

        @Override
        public final boolean isAvailable() {
            return false;
        }

        @Override
        public void setOnStateUpdateListener(OnStateUpdateListener listener) {

        }
    }
}
