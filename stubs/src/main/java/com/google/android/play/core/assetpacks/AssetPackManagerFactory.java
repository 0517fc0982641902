// Stand-in for Play Asset Delivery (asset-delivery not served): hands out a manager that has no packs and fails like offline.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

import java.util.List;

/**
 * Each call builds a new manager that ignores listeners, fails state, fetch and removal tasks at
 * once and reports the cellular prompt as cancelled without showing one, unlike Play.
 */
public final class AssetPackManagerFactory {
    private AssetPackManagerFactory() {
    }

    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager() {
            private Task<AssetPackStates> offline() {
                return Task.forException(new Exception("Asset pack service unavailable (offline)"));
            }

            public void registerListener(AssetPackStateUpdateListener listener) {
            }

            public void unregisterListener(AssetPackStateUpdateListener listener) {
            }

            public Task<AssetPackStates> getPackStates(List<String> packNames) {
                return offline();
            }

            public Task<AssetPackStates> fetch(List<String> packNames) {
                return offline();
            }

            public AssetPackStates cancel(List<String> packNames) {
                return null;
            }

            public Task<Void> removePack(String packName) {
                return Task.forException(new Exception("Asset pack service unavailable (offline)"));
            }

            public AssetPackLocation getPackLocation(String packName) {
                return null;
            }

            public Task<Integer> showCellularDataConfirmation(Activity activity) {
                return Task.forResult(Activity.RESULT_CANCELED);
            }
        };
    }
}
