package com.ralbetec.jalnoren.gameassets.base.template;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.util.List;

/**
 * Play asset packs: whether they are supported, install state and folder of a pack, and jobs to
 * check, download, pause or cancel packs.
 */
public interface IGameAssets {
    boolean isSupport();

    String getVersion();

    boolean isInstall(String key);

    String getRootPath(String key);

    DynamicDownloadInfo getDownloadInfo(String key);

    IGameAssetsTask download(String key);

    IGameAssetsTask checkKeyList(List<String> keyList);

    void pause(String key);

    void cancel(String key);

    void setOnStateUpdateListener(OnStateUpdateListener listener);

    /** The older call form: nothing to set up beyond what the implementation does when created. */
    default void init() {
    }

    /** Checks the keys; the listener gets those found (as DynamicBaseInfo) or the failure. */
    default void checkKeyListState(List<String> keyList, IGACheckListListener listener) {
        checkKeyList(keyList).addOnCompleteListener(task -> {
            List<com.ralbetec.jalnoren.gameassets.base.model.DynamicBaseInfo> found = new java.util.ArrayList<>();
            for (String key : keyList) {
                if (getDownloadInfo(key) != null) {
                    com.ralbetec.jalnoren.gameassets.base.model.DynamicBaseInfo info = new com.ralbetec.jalnoren.gameassets.base.model.DynamicBaseInfo();
                    info.key = key;
                    found.add(info);
                }
            }
            listener.onSuccess(found);
        }).addOnFailureListener(task -> listener.onFailed(task.getException())).execute();
    }

    /** Stops the download and drops what it fetched. */
    default void stopNClear(String key) {
        cancel(key);
    }

    default void stop(String key) {
        pause(key);
    }
}
