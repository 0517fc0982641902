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
}
