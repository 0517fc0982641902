/*
 * Wraps the Play asset pack manager to check, download, pause and cancel packs by name. It caches
 * one DynamicDownloadInfo per key and turns pack statuses into integer states. A listener
 * registered in the constructor receives every pack update, refreshes the cached info and reports
 * it through ListenerManager. Terminal states also send a completed event. The status mapping is:
 * 1 pending, 3 downloading or transferring, 4 failed, 5 completed, 6 canceled, 7 waiting for
 * Wi-Fi, 0 any other status, and -1 when no state is known for the pack.
 */
package com.ralbetec.jalnoren.gameassets.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：游戏资源动态下载实现类
 */
public class GameAssetsImpl {

    private static final String TAG = "GameAssetsImpl";

    private static GameAssetsImpl instance;

    /**
     * Lazily created with the context stored by GameAssetsHelper, so that context must already be
     * held when this first runs.
     */
    public static synchronized GameAssetsImpl getInstance() {
        if (instance == null) {
            instance = new GameAssetsImpl(GameAssetsHelper.getAppContext());
        }

        return instance;
    }

    private AssetPackStateUpdateListener stateUpdateListener;
    /**
     * Ensures the cellular confirmation is offered at most once while updates stay in
     * WAITING_FOR_WIFI; any other status resets it.
     */
    private boolean cellularDialogShown = false;

    /**
     * Cache keyed by pack name, filled on demand by getDownloadInfo.
     */
    private Map<String, DynamicDownloadInfo> downloadInfoMap;
    private AssetPackManager assetPackManager;


    /**
     * An empty key is reported as a check failure at once; otherwise the state query is started on
     * a background thread.
     */
    public void checkKeyList(final String key) {
        if (TextUtils.isEmpty(key)) {
            ListenerManager.getInstance().onCheckFailure(key, new IllegalArgumentException("keyList cannot be empty"));
        } else {
            KidsThreadUtil.executeMore(() -> checkPackStates(key), "GameAssets#checkKeyList");
        }
    }


    public void download(String key) {

        DynamicDownloadInfo downloadInfo = getDownloadInfo(key);
        if (downloadInfo == null) {
            notifyDownloadFailed(key, new Throwable(key + ":DO NOT SUPPORT!!!"));
        }
        // Already installed packs are reported as state 5 with progress 100 without fetching, and
        // notifyStateChanged then also sends the completed event.
        if (isInstall(key)) {
            downloadInfo.state = 5;
            downloadInfo.rootPath = getRootPath(downloadInfo.getKey());
            downloadInfo.progress = 100;
            notifyStateChanged(key);
        } else {
            if (GameAssetsHelper.getAppContext() == null) {
                notifyDownloadFailed(key, new Throwable("context is null"));
                return;
            }
            // The pack state is queried first, and the complete listener decides whether to fetch.
            // A failed query is reported as a download failure.
            assetPackManager.getPackStates(Collections.singletonList(key))
                    .addOnCompleteListener(createFetchListener(key))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(final Exception exception) {
                            notifyDownloadFailed(key, exception);
                        }
                    });
        }
    }

    /**
     * cancel also removes the pack, while pause below only cancels the request.
     */
    public void cancel(String key) {
        assetPackManager.cancel(Collections.singletonList(key));
        assetPackManager.removePack(key);
    }

    public void pause(String key) {
        assetPackManager.cancel(Collections.singletonList(key));
    }

    /**
     * Looks for the file under the pack's assets path. A pack with no location or any exception
     * gives false.
     */
    public boolean isFileExist(String key, String fileName) {
        try {
            AssetPackLocation location = assetPackManager.getPackLocation(key);
            if (location == null) {
                return false;
            }
            String path = GameAssetsHelper.concat(location.assetsPath(), fileName);
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A pack counts as installed exactly when the manager reports a location for it.
     */
    public boolean isInstall(String key) {
        try {
            return assetPackManager.getPackLocation(key) != null;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            return false;
        }
    }

    public String getRootPath(String key) {
        AssetPackLocation location = assetPackManager.getPackLocation(key);
        // Joining with "" adds a trailing separator, e.g. "/p/assets" becomes "/p/assets/".
        return location == null ? null : GameAssetsHelper.concat(location.assetsPath(), "");
    }


    /**
     * Builds a fresh info object. The state query's result is read immediately, and if reading it
     * throws, for example because the task is not finished, the exception is swallowed and the
     * state keeps its default.
     */
    public DynamicDownloadInfo createDynamicState(String key) {
        DynamicDownloadInfo downloadInfo = new DynamicDownloadInfo();
        downloadInfo.key = key;

        if (isInstall(key)) {
            downloadInfo.progress = 100;
            downloadInfo.state = 5;
            downloadInfo.rootPath = getRootPath(key);
        } else {
            Task<AssetPackStates> task = assetPackManager.getPackStates(Collections.singletonList(key));
            if (task == null) {
                // -1 marks a pack for which no state can be obtained.
                downloadInfo.state = -1;
            } else {
                try {
                    AssetPackStates assetPackStates = task.getResult();
                    AssetPackState state = assetPackStates.packStates().get(key);
                    if (state == null) {
                        downloadInfo.state = -1;
                    } else {
                        updateDownloadInfo(downloadInfo, state);
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return downloadInfo;
    }

    public GameAssetsImpl(Context context) {
        downloadInfoMap = new HashMap<>();
        assetPackManager = AssetPackManagerFactory.getInstance(context);
        assetPackManager.registerListener(getStateUpdateListener());
    }

    /**
     * Creates and caches info on first request. Any pack found installed is forced to state 5 with
     * progress 100, so a cached entry catches up even without a listener update.
     */
    public DynamicDownloadInfo getDownloadInfo(String key) {
        DynamicDownloadInfo downloadInfo = downloadInfoMap.get(key);
        if (downloadInfo == null) {
            downloadInfo = createDynamicState(key);
            if (downloadInfo != null) {
                downloadInfoMap.put(key, downloadInfo);
            }
        }
        if (downloadInfo != null && isInstall(key)) {
            downloadInfo.state = 5;
            downloadInfo.progress = 100;
        }
        return downloadInfo;
    }

    private AssetPackStateUpdateListener getStateUpdateListener() {
        if (stateUpdateListener == null) {
            // Built once and reused, so the constructor registers a single listener instance.
            stateUpdateListener = state -> onPackStateUpdate(state);
        }
        return stateUpdateListener;
    }

    private void onPackStateUpdate(AssetPackState state) {
        // Without a context, every update is turned into a failure followed by a completed event.
        if (GameAssetsHelper.getAppContext() == null) {
            notifyDownloadFailed(state.name(), new Throwable("context is null"));
            return;
        }
        handleStateUpdate(state);

        switch (state.status()) {
            case AssetPackStatus.WAITING_FOR_WIFI: {
                if (!cellularDialogShown) {
                    try {
                        // The host app supplies the Activity for the dialog. When it gives none,
                        // the flag is still set below, so no dialog is tried again until the
                        // status changes.
                        Activity activity = GameAssetsHelper.waitForWifi();
                        if (activity != null) {
                            assetPackManager.showCellularDataConfirmation(activity)
                                    .addOnSuccessListener(integer -> onCellularConfirmResult(integer));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cellularDialogShown = true;
                }
                break;
            }
            default:
                cellularDialogShown = false;
        }
    }

    private void updateDownloadInfo(DynamicDownloadInfo downloadInfo, AssetPackState state) {
        if (state == null || TextUtils.isEmpty(state.name())) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        // The total is taken from the first update that reports a non-zero size and then kept.
        if (downloadInfo.totalSize == 0) {
            downloadInfo.totalSize = state.totalBytesToDownload();
        }
        downloadInfo.downloadSize = state.bytesDownloaded();
        if (downloadInfo.totalSize == 0) {
            downloadInfo.progress = 0;
        } else {
            // Progress is a whole percentage, e.g. 300 of 1200 bytes gives 300*100/1200 = 25; a
            // zero total leaves progress 0 instead of dividing by zero.
            downloadInfo.progress = (int) (downloadInfo.downloadSize * 100 / downloadInfo.totalSize);
        }

        switch (state.status()) {
            case AssetPackStatus.PENDING:
                downloadInfo.state = 1;
                break;
            case AssetPackStatus.DOWNLOADING:
                downloadInfo.state = 3;
                break;
            case AssetPackStatus.TRANSFERRING:
                downloadInfo.state = 3;
                break;
            case AssetPackStatus.COMPLETED:
                downloadInfo.state = 5;
                // The root path is only resolved once the pack reports COMPLETED.
                downloadInfo.rootPath = getRootPath(downloadInfo.getKey());
                break;
            case AssetPackStatus.FAILED:
                downloadInfo.state = 4;
                downloadInfo.errorCode = state.errorCode();
                break;
            case AssetPackStatus.CANCELED:
                downloadInfo.state = 6;
                break;
            case AssetPackStatus.WAITING_FOR_WIFI:
                downloadInfo.state = 7;
                break;
            default:
                downloadInfo.state = 0;
                break;
        }
    }

    /**
     * Updates without a pack name are ignored; otherwise a cache entry is created if needed before
     * it is updated.
     */
    private void handleStateUpdate(AssetPackState state) {
        if (state == null) return;
        String key = state.name();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        DynamicDownloadInfo downloadInfo = getDownloadInfo(key);
        if (downloadInfo == null) {
            return;
        }
        updateDownloadInfo(downloadInfo, state);
        notifyStateChanged(downloadInfo.key);
    }

    /**
     * A failure is always followed by a completed event for the same key.
     */
    private void notifyDownloadFailed(String key, Throwable throwable) {
        if (TextUtils.isEmpty(key)) return;
        ListenerManager.getInstance().onDownloadFailure(key, throwable);
        notifyDownloadCompleted(key);
    }

    private void notifyDownloadCompleted(String key) {
        if (TextUtils.isEmpty(key)) return;
        ListenerManager.getInstance().onDownloadCompleted(key);
    }

    /**
     * The state update is always sent first. Only states 5, 4, 6, 0 and -1 then send completed,
     * while 1, 3 and 7 are still in progress.
     */
    private void notifyStateChanged(String key) {
        if (TextUtils.isEmpty(key)) return;
        DynamicDownloadInfo state = getDownloadInfo(key);
        if (state == null) return;
        ListenerManager.getInstance().onDownloadStateUpdate(key);
        switch (state.state) {
            case 5:
            case 4:
            case 6:
            case 0:
            case -1:
                notifyDownloadCompleted(key);
                break;
            default:
                break;
        }
    }

    /**
     * Results other than OK and CANCELED are not logged.
     */
    private static void onCellularConfirmResult(Integer confirmationDialogResult) {
        if (confirmationDialogResult == Activity.RESULT_OK) {
            // User has accepted to continue.
            KidsLogUtil.releaseLogI("【Bundle】Confirmation dialog has been accepted.");
        } else if (confirmationDialogResult == Activity.RESULT_CANCELED) {
            KidsLogUtil.releaseLogI("【Bundle】Confirmation dialog has been denied by the user.");
        }
    }

    /**
     * An unsuccessful task is left to the failure listener. A successful one reports the names of
     * all packs in the result, and an exception reading the result becomes a check failure for the
     * key.
     */
    private static void onPackStatesResult(String key, Task<AssetPackStates> task) {
        if (!task.isSuccessful()) {
            return;
        }
        try {
            AssetPackStates assetPackStates = task.getResult();
            List<String> applyKeyList = new ArrayList<>();
            for (AssetPackState packState : assetPackStates.packStates().values()) {
                if (packState == null) {
                    continue;
                }
                applyKeyList.add(packState.name());
            }
            ListenerManager.getInstance().onCheckCompleted(applyKeyList);
        } catch (RuntimeExecutionException e) {
            ListenerManager.getInstance().onCheckFailure(key, e);
        }
    }

    private static void onCheckError(String key, Exception exception) {
        ListenerManager.getInstance().onCheckFailure(key, exception);
    }


    private void checkPackStates(String name) {
        assetPackManager.getPackStates(Collections.singletonList(name))
                .addOnCompleteListener(task -> onPackStatesResult(name, task))
                .addOnFailureListener(exception -> onCheckError(name, exception));
    }

    /**
     * Collects the pack names in the state result and fetches them all in one call. If the context
     * is missing, each name is reported as failed instead. Unsuccessful tasks are left to the
     * separately attached failure listener.
     */
    private OnCompleteListener createFetchListener(String key) {
        return new OnCompleteListener<AssetPackStates>() {
            @Override
            public void onComplete(Task<AssetPackStates> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                try {
                    AssetPackStates assetPackStates = task.getResult();
                    List<String> applyList = new ArrayList<>();
                    for (AssetPackState packState : assetPackStates.packStates().values()) {
                        if (packState == null) {
                            continue;
                        }
                        long size = packState.totalBytesToDownload() / 1024 / 1024;
                        String name = packState.name();
                        applyList.add(packState.name());
                    }
                    if (applyList.size() > 0) {
                        if (GameAssetsHelper.getAppContext() == null) {
                            for (String name : applyList) {
                                notifyDownloadFailed(name, new Throwable("context is null"));
                            }
                        } else {
                            assetPackManager.fetch(applyList);
                        }
                    }

                } catch (RuntimeExecutionException e) {
                    notifyDownloadFailed(key, e);
                }
            }
        };
    }
}
