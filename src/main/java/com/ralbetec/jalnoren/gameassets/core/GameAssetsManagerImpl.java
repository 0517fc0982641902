/*
 * Implements IGameAssets as an eagerly created singleton that GameAssetsHelper installs into
 * GameAssetsManager. Queries, pause and cancel go straight to GameAssetsImpl.getInstance. Check
 * and download return new CheckTask or DownloadTask objects instead of acting directly. The state
 * listener is stored in ListenerManager as the single global one, and isSupport always returns
 * true.
 */
package com.ralbetec.jalnoren.gameassets.core;

import com.jalnoren.utils.KidsAppUtil;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssets;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;
import com.ralbetec.jalnoren.gameassets.core.task.CheckTask;
import com.ralbetec.jalnoren.gameassets.core.task.DownloadTask;

import java.util.List;

public class GameAssetsManagerImpl implements IGameAssets {

    static GameAssetsManagerImpl instance = new GameAssetsManagerImpl();

    public static GameAssetsManagerImpl getInstance() {
        return instance;
    }


    @Override
    public void cancel(String key) {
        GameAssetsImpl.getInstance().cancel(key);
    }

    @Override
    public IGameAssetsTask checkKeyList(List<String> keyList) {
        // Each call builds a new task object; nothing is started here.
        return new CheckTask(keyList);
    }

    @Override
    public IGameAssetsTask download(String key) {
        return new DownloadTask(key);
    }

    @Override
    public DynamicDownloadInfo getDownloadInfo(String key) {
        return GameAssetsImpl.getInstance().getDownloadInfo(key);
    }

    @Override
    public String getRootPath(String key) {
        return GameAssetsImpl.getInstance().getRootPath(key);
    }

    @Override
    public String getVersion() {
        // Concatenating with "" turns the numeric app version code into its decimal string.
        return "" + KidsAppUtil.getAppVersionCode();
    }

    @Override
    public boolean isInstall(String key) {
        return GameAssetsImpl.getInstance().isInstall(key);
    }

    @Override
    public void pause(String key) {
        GameAssetsImpl.getInstance().pause(key);
    }

    @Override
    public void setOnStateUpdateListener(OnStateUpdateListener downloadStateUpdateListener) {
        // Replaces any earlier global listener held by ListenerManager.
        ListenerManager.getInstance().setGlobalDownloadStateUpdate(downloadStateUpdateListener);
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
