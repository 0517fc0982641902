/*
 * Static facade over the Graft plugin: each query or action gets the plugin through getGraft,
 * passes the call on, and returns a fixed default (false, null or 0) or does nothing when no
 * plugin is found. The found plugin is cached in the public graft field. openPackage also records
 * the classify id of the last opened package for getClassifyId.
 */
package com.jalnoren.plugin.base.plugins.pao;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.plugin.base.plugins.interfaces.IGraft;
import com.jalnoren.world.business.base.module.plugin.PluginManager;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;

public class GraftPao {
    /**
     * Cached plugin; while it is null, every getGraft call repeats the lookup, and because the
     * field is public, assigning it replaces the plugin used by every method.
     */
    public static IGraft graft = null;
    /**
     * Set by openPackage before the open attempt, so it holds the last requested classify id even
     * if opening failed; it stays null until an open happens with the plugin present.
     */
    public static String classifyId = null;

    /**
     * 打开包内游戏；
     *
     * @param context 上下文
     * @param openParam  打开参数
     */
    public static boolean openPackage(Context context, GameOpenParam openParam) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            classifyId=openParam.getClassifyId();
            return iGraft.openPackage(context, openParam);
        }
        return false;
    }

    /**
     * 检测包内游戏是否已安装；
     *
     * @param packageIdent 包名
     */
    public static boolean isInstall(String packageIdent) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.isInstall(packageIdent);
        }
        return false;
    }

    /**
     * 检测包内游戏是否正在下载中；
     *
     * @param packageIdent 包名
     */
    public static boolean isDownloading(String packageIdent) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.isDownloading(packageIdent);
        }
        return false;
    }

    /**
     * 检测包内游戏是否需要更新；
     */
    public static boolean isUpdate(String packageIdent) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.isUpdate(packageIdent);
        }
        return false;
    }

    public static void checkPackageUpdate() {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            iGraft.checkPackageUpdate();
        }
    }

    /**
     * 获取GRAFT节点类型
     */
    public static String getGraftType(String packageIdent) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.getGraftType(packageIdent);
        }
        return null;
    }

    /**
     * 判断是否为GRAFT包
     */
    public static boolean isGraftPackage(String packageName) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.isGraftPackage(packageName);
        }
        return false;
    }

    /**
     * 获取GRAFT packageIdent
     */
    public static String getIdent(String packageName) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.getIdent(packageName);
        }
        return null;
    }

    /**
     * 删除游戏安装包；
     */
    @WorkerThread
    public static void deletePackageFile(String ident) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            iGraft.deletePackageFile(ident);
        }
    }

    /**
     * 获取下载的包的大小。
     */
    public static long getGraftPackageSize(String packageName) {
        IGraft iGraft = getGraft();
        if (iGraft != null) {
            return iGraft.getGraftPackageSize(packageName);
        }
        return 0;
    }

    // <editor-fold desc="Java对象">
    private static IGraft getGraft() {
        if (graft == null) {
            // A null result is not cached, so a plugin that becomes available later is picked up
            // on a later call.
            graft = (IGraft) PluginManager.getPlugin("/Plugin_Graft/Graft");
        }
        return graft;
    }

    /**
     * Marked for the IPC library with getInstance as instance and Main as process tag; it only
     * returns the id recorded by openPackage.
     */
    @IPCAnnotation(instance = "getInstance", processTag = "Main")
    @Nullable
    public static String getClassifyId() {
        return classifyId;
    }
    // </editor-fold>
}
