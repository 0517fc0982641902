package com.ralbetec.jalnoren.gameassets.base.template;

public interface OnStateUpdateListener {
    /**
     * Newer callers take each task as it is; older ones (GameAssetsDownloadEngine) take the key
     * and state, split here by the info's state: 5 installed, 4 failed, anything else progress.
     */
    default void onStateUpdate(IGameAssetsTask task) {
        com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo info = task.getDownloadInfo();
        if (info != null && info.state == 5) {
            onSuccess(task.getPackName(), info.rootPath, info);
        } else if (info != null && info.state == 4) {
            onFailed(task.getPackName(), info.errorCode, info.errorMsg);
        } else {
            onStateUpdate(task.getPackName(), info);
        }
    }

    default void onStateUpdate(String key, com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo info) {
    }

    default void onSuccess(String key, String rootPath, com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo info) {
    }

    default void onFailed(String key, int errorCode, String errorMsg) {
    }
}
