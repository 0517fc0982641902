/*
 * Decides whether the current foreground activity is the one for a game and whether a start notice
 * may be shown over it. Both checks read the current activity from the shared activity manager;
 * show passes the notice to the lifecycle only when every condition holds.
 */
package com.jalnoren.gamecore.manager;

import android.app.Activity;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.utils.ActivityManager;

import timber.log.Timber;

public class WorldGameStartManager {
    private WorldGameStartManager() {
    }

    private static volatile WorldGameStartManager instance;

    /**
     * Double-checked locking on the volatile field creates the single instance at most once.
     */
    public static WorldGameStartManager get() {
        if (instance == null) {
            synchronized (WorldGameStartManager.class) {
                if (instance == null) {
                    instance = new WorldGameStartManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否在当前游戏的activity上
     *
     * @param id
     * @return
     */
    public boolean isOwnerActivity(String id) {
        // True only when an activity is current and its local class name equals the class name
        // resolved for this game id.
        String curActivity = ResDownUtil.getDownActivityClassName(id);
        Activity nowActivity = ActivityManager.getDefault().getCurAct();
        return (null != nowActivity && nowActivity.getLocalClassName().equals(curActivity));
    }

    /**
     * 固定返回false
     *
     * @param id
     * @return
     */
    public boolean isGreenActivity(String id) {
        // Returns false for every id.
        return false;
    }

    /**
     * The id is compared directly with the current activity's local class name unless needAny lets
     * any activity pass.
     */
    public void show(GameDownloadInfo config,String id,boolean needAny,IWorldGameStartLifecycle lifecycle){
        //只在游戏页面显示
        if(ActivityManager.getDefault().getCurAct()!=null && (needAny? true : ActivityManager.getDefault().getCurAct().getLocalClassName().equals(id))){
            if(config==null){
                return;
            }
            if(lifecycle==null){
                Timber.d("lifecycle startView 未准备好");
                return;
            }
            if (!config.openNotice) {
                return;
            }

            Activity curActivity = ActivityManager.getDefault().getCurAct();
            // Activities without window focus are treated as not in the foreground, so nothing is
            // shown.
            if (!curActivity.hasWindowFocus()) {//判断activity是否在前台
                return;
            }

            // Nothing is shown in editor mode, even after every earlier check passes.
            if (AppGlobal.isEditorMode()) {
                return;
            }

            lifecycle.show(config);
        }

    }

}
