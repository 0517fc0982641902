/*
 * Decides at startup whether an app update must run before the caller continues, and runs the
 * finish callback at most once. It runs right away when no update is needed, or after the updater
 * reports back through onHostCall.
 */
package com.ralbetec.jalnoren.world.main;

import com.jalnoren.world.business.base.module.googleupdate.AppUpdatePao;
import com.jalnoren.world.business.base.module.googleupdate.AppUpdateResult;
import com.jalnoren.world.business.base.module.googleupdate.IAppUpdate;
import com.jalnoren.world.business.base.module.plugin.BasePao;

import unnamed.AdLoadedLogSupplier;
import unnamed.HostCall;

public class MainStarter implements HostCall {

    public Runnable onFinishCallback;

    public MainStarter(Runnable onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
        BasePao updatePao = AppUpdatePao.instance;
        // A null updater or no pending update means startup goes straight on.
        IAppUpdate appUpdate = (IAppUpdate) updatePao.getLazyValue().getValue();
        // 是否需要更新
        if (appUpdate != null && appUpdate.isUpdate()) {
            AdLoadedLogSupplier callback = new AdLoadedLogSupplier(this, 19);
            // The lazy value is read again. If it is null now, the callback is finished directly
            // so startup still goes on.
            IAppUpdate updater = (IAppUpdate) updatePao.getLazyValue().getValue();
            if (updater != null) {
                updater.launchUpdate(callback);
                return;
            }
            AppUpdateResult result = AppUpdateResult.COMPLETED;
            callback.onFinish();
            return;
        }
        // Cleared after it runs, so a later onHostCall cannot run it a second time.
        Runnable finishCallback = this.onFinishCallback;
        if (finishCallback != null) {
            finishCallback.run();
            this.onFinishCallback = null;
        }
    }

    /** The updater's finish callback (AdLoadedLogSupplier 19): runs the stored finish callback once. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        Runnable finishCallback = this.onFinishCallback;
        if (finishCallback != null) {
            finishCallback.run();
            this.onFinishCallback = null;
        }
        return null;
    }
}
