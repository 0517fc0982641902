/*
 * Base for world models. bindCallback stores the callback and, when WorldDataManager already holds
 * package keys, hands them over at once, so a callback bound late still receives them. onInit does
 * nothing unless a subclass overrides it.
 */
package com.jalnoren.plugin.base.gamecore.model;

import com.jalnoren.plugin.base.gamecore.interfaces.IWorldModel;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;

public abstract class BaseWorldModel implements IWorldModel {
    public IWorldModel.Callback callback;

    @Override
    public final void bindCallback(IWorldModel.Callback callback) {
        this.callback = callback;
        String[] packageKeys = WorldDataManager.getInstance().getCachedPackageKeys();
        if (packageKeys != null && packageKeys.length > 0) {
            callback.onPackageKeysLoaded(packageKeys);
        }
    }

    @Override
    public void onInit() {
        // 子类可选实现
    }
}
