/*
 * Declares the graft plugin's operations, keyed by an identification string: opening a package
 * from a GameOpenParam, querying its type, download, install and update state, size and ident,
 * checking for updates, and deleting its files.
 */
package com.jalnoren.plugin.base.plugins.interfaces;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

/**
 * 描述：嫁接动画的接口类
 */
public interface IGraft extends IPlugin {

    boolean openPackage(Context context, GameOpenParam gameOpenParam);

    boolean isGraftPackage(String identification);

    String getGraftType(String identification);

    boolean isDownloading(String identification);

    boolean isInstall(String identification);

    void checkPackageUpdate();

    boolean isUpdate(String identification);

    long getGraftPackageSize(String identification);

    String getIdent(String identification);

    /**
     * The WorkerThread annotation marks this as to be called off the main thread.
     */
    @WorkerThread
    void deletePackageFile(String identification);
}
