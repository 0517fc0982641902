/*
 * Decides whether to show a one-time exit popup and holds that popup while it is open.
 * showExitPopup passes a chain of gates: no popup open, network connected, popup never shown
 * before, new-install user, not in default page mode, a package ident from the first quit-remain
 * config entry, and matching game info. Only then does it build the popup on the current activity.
 * The single shared instance keeps the open popup until close or the popup's own dismiss callback
 * clears it. Showing stores a persistent flag, so later calls return false at the stored-flag
 * check.
 */
package com.ralbetec.jalnoren.world.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.QuitRemainConfigBean;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.popup.AppExitPopup;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsNetUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.List;

/**
 * Describe: 用于控制退出弹窗的创建以及关闭
 */
public class ExitPopupManager {

    /**
     * volatile so that the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile ExitPopupManager instance;
    /**
     * 退出弹窗
     */
    private AppExitPopup popup = null;

    public static ExitPopupManager getInstance() {
        if (instance == null) {
            synchronized (ExitPopupManager.class) {
                if (instance == null) {
                    instance = new ExitPopupManager();
                }
            }
        }
        return instance;
    }

    private ExitPopupManager() {

    }

    /**
     * 关闭弹窗
     */
    public void close() {
        // The popup field is non-null from creation until close or dismissal, and while it is set
        // it blocks a second popup.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * 展示退出弹窗
     */
    public boolean showExitPopup(Runnable callback) {
        // Returns true only when a popup was actually shown, and each failed gate returns false
        // before anything is changed. The callback is passed to the popup as its exit callback.
        if (popup != null) {
            return false;
        }
        if (!KidsNetUtil.isConnect()) {
            return false;
        }
        if (WorldSPUtil.hasShowExitPopup()) {
            return false;
        }
        if (!WorldSPUtil.isNewInstallUser()) {
            return false;
        }
        if (WorldDefaultPageManager.get().isDefaultPageModel()) {
            return false;
        }
        String packageIdent = null;
        // Any exception while reading the config is printed and leaves packageIdent null, so the
        // method returns false below.
        try {
            List<QuitRemainConfigBean> quitRemainConfigBeanList = ConfigInitHelper.getInstance().getQuitRemainConfigBeanList();
            if (quitRemainConfigBeanList != null && !quitRemainConfigBeanList.isEmpty()) {
                // Only the first config entry is consulted, and its ident string is used
                // unchanged.
                String packageIdents = quitRemainConfigBeanList.get(0).getPackageIdents();
                if (!TextUtils.isEmpty(packageIdents)) {
                    packageIdent = packageIdents;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(packageIdent)) {
            return false;
        }
        GameAndVideoBean exitPopGameInfo = WorldDataManager.getInstance().getExitPopGameInfo(packageIdent);
        if (exitPopGameInfo == null) {
            return false;
        }
        Activity curActivity = ActivityManager.getDefault().getCurActivity();
        // A finishing or destroyed activity cannot host the popup, so none is built.
        if (curActivity == null || curActivity.isFinishing() || curActivity.isDestroyed()) {
            return false;
        }
        popup = new AppExitPopup(curActivity, exitPopGameInfo);
        popup.setExitCallback(callback);
        popup.setListener(new AppExitPopup.AppExitListener() {
            @Override
            public void onClick(String ident) {
                AiolosSingleThread.recordEvent("EEA8E7A70_B931_4EA8_AC65_4E2CDF92FF8F", ident);
            }

            @Override
            public void onShow() {
                AiolosSingleThread.recordEvent("EACF57F9E_DEC2_49E0_8DF3_C759B3030AB5");
            }
        });
        popup.setCallBack(new PopupCallback<AppExitPopup>() {
            @Override
            public void onShow(AppExitPopup popup) {

            }

            @Override
            public void onDismiss(AppExitPopup popup) {
                // Clearing the field here keeps the manager in step with dismissals the popup
                // performs itself, not only those made through close().
                ExitPopupManager.this.popup = null;
            }
        });
        popup.show();
        // Written after show(), so the flag is set only once a popup has been displayed.
        WorldSPUtil.saveShowExitPopup(true);
        return true;
    }

}
