/*
 * Holds process-wide app flags and settings in a lazily created singleton, and offers exit
 * helpers. exit finishes every activity registered with ActivityManager and notifies the analytics
 * manager on a background thread. exitError does the same in test mode and then throws, so a
 * caught failure still crashes visibly.
 */
package com.jalnoren.utils;

import com.jalnoren.confs.AppInfo;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class AppUtil {
    private boolean writeSDCard;
    private boolean copySdcard;
    private AppInfo appInfo;
    private String OPPO_ZMT;
    private boolean debug;
    private long lastTime;
    /** The device's register time (debug builds take it from the develop kit). */
    public long deviceRegisterTime;

    /**
     * Does nothing outside test mode; in test mode it prints the trace, starts exit, and throws a
     * RuntimeException carrying the original message, so the caller's thread fails while the exit
     * task runs on another thread.
     */
    public void exitError(Throwable e) {
        if (KidsAppUtil.isAppTestMode()) {
            e.printStackTrace();
            exit();
            RuntimeException runtimeException = new RuntimeException("调试错误崩溃 " + e.getMessage());
            throw runtimeException;
        }
    }

    public AppInfo getAppInfo() {
        // Built on first use from the module context and reused afterwards.
        if (appInfo == null) {
            appInfo = new AppInfo(BBModuleManager.getContext());
        }
        return appInfo;
    }

    public void exit() {
        // Runs off the calling thread; System.exit(0) is reached only when finishing activities or
        // notifying analytics throws.
        KidsThreadUtil.executeMore(() -> {
            try {
                ActivityManager.getDefault().finishAllActivity();
                AiolosAnalysisManager.getInstance().onExit();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(0);
            }
        }, "AppUtil#exit");
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getOPPO_ZMT() {
        return OPPO_ZMT;
    }

    public boolean isCopySdcard() {
        return copySdcard;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isWriteSDCard() {
        return writeSDCard;
    }

    public void setCopySdcard(boolean copySdcard) {
        this.copySdcard = copySdcard;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setOPPO_ZMT(String OPPO_ZMT) {
        this.OPPO_ZMT = OPPO_ZMT;
    }

    public void setWriteSDCard(boolean writeSDCard) {
        this.writeSDCard = writeSDCard;
    }

    public static AppUtil getDefault() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AppUtil INSTANCE = new AppUtil();
    }

    private AppUtil() {
    }
}
