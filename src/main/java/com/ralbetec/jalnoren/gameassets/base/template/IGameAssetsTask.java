package com.ralbetec.jalnoren.gameassets.base.template;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

/**
 * One asset-pack job (check, download, state): its pack, result message or error, download info,
 * and the listeners told when it completes, fails or changes state.
 */
public interface IGameAssetsTask {
    String getPackName();

    boolean contain(String packName);

    String getMessage();

    Throwable getException();

    DynamicDownloadInfo getDownloadInfo();

    IGameAssetsTask addOnCompleteListener(OnCompleteListener listener);

    IGameAssetsTask addOnFailureListener(OnFailureListener listener);

    IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener listener);

    /** Starts the task. */
    void execute();
}
