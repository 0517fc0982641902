/*
 * Runs the startup popup chain, which starts with a check for an app update. When there is no
 * update, or when the update window posts its finish event on the bus, the chain posts the
 * callback to the main thread. It also unregisters from the bus and sets the global end flag.
 */
package com.ralbetec.jalnoren.world.manager;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;

/**
 * 开屏弹窗链路：App 更新检查，结束后执行回调
 */
public class StartWindowsLinksManger {

    private Runnable finishCallback;

    public StartWindowsLinksManger(Runnable callback) {
        this.finishCallback = callback;
        // Registration comes before checkAppUpdate so that the finish event from the update window
        // launched there has a listener.
        KidsRxBus.register(this, KidsEvent.APP_UPDATE_WINDOW_FINISH, o -> onAppUpdateWindowFinish(o));
        // 链路起点
        checkAppUpdate();
    }

    private void checkAppUpdate() {
        if (JalnorenUpdatePao.INSTANCE.isUpdate()) {
            JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
        } else {
            finishLinks();
        }
    }

    private void runFinishCallback() {
        finishCallback.run();
        finishCallback = null;
    }

    private void finishLinks() {
        if (finishCallback != null) {
            KidsThreadUtil.executeMain(() -> runFinishCallback());
        }
        KidsRxBus.unregisterAll(this);
        AppGlobal.isWindowsLinksEnd = true;
    }

    private void onAppUpdateWindowFinish(Object o) throws Exception {
        finishLinks();
    }

}
