/*
 * Accessors for the extended modules, inherited alongside BaseBB's basic ones. Each looks up a
 * fixed ExtendedModuleNames entry through BBModuleManager.getModule and casts the registered
 * module object itself to the interface, whereas BaseBB casts getIModuleImpl().
 */
package com.ralbetec.android.base;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.module.IAppDetail;
import com.ralbetec.android.base.module.IAppManager;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.base.module.IBug;
import com.ralbetec.android.base.module.IDeveloper;
import com.ralbetec.android.base.module.IDevice;
import com.ralbetec.android.base.module.IDomain;
import com.ralbetec.android.base.module.INavigation;
import com.ralbetec.android.base.module.INetWorkStateChange;
import com.ralbetec.android.base.module.IPrivacy;
import com.ralbetec.android.base.module.IShare;

/**
 * 提供其他模块对于 extended 模块的访问能力
 */
public class ModuleAccess extends BaseBB{


    /**
     * Static-only holder; the constructor always throws.
     */
    private ModuleAccess(){
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    @Nullable
    public static IPrivacy getPrivacy() {
        // Returns null when nothing is registered under the name. A registered object that does
        // not implement the interface raises ClassCastException here.
        return (IPrivacy) BBModuleManager.getModule(ExtendedModuleNames.PRIVACY);
    }

    @Nullable
    public static IDevice getDevice() {
        return (IDevice) BBModuleManager.getModule(ExtendedModuleNames.DEVICE);
    }

    @Nullable
    public static IShare getShare() {
        return (IShare) BBModuleManager.getModule(ExtendedModuleNames.SHARE);
    }

    @Nullable
    public static IAppDetail getAppDetail() {
        return (IAppDetail) BBModuleManager.getModule(ExtendedModuleNames.APP_DETAIL);
    }

    @Nullable
    public static IDomain getDomain() {
        return (IDomain) BBModuleManager.getModule(ExtendedModuleNames.DOMAIN);
    }

    @Nullable
    public static IBrowser getBrowser() {
        return (IBrowser) BBModuleManager.getModule(ExtendedModuleNames.BROWSER);
    }

    @Nullable
    public static INavigation getNavigation() {
        // getModule runs the module's dependency check on first access and may throw
        // ModuleUnRegisterException, so failure is not only signalled by null.
        return (INavigation) BBModuleManager.getModule(ExtendedModuleNames.NAVIGATION);
    }

    @Nullable
    public static IAppManager getAppManager(){
        return (IAppManager) BBModuleManager.getModule(ExtendedModuleNames.APP_MANAGER);
    }

    @Nullable
    public static IBug getBug() {
        return (IBug) BBModuleManager.getModule(ExtendedModuleNames.BUGLY);
    }

    @Nullable
    public static INetWorkStateChange getNetworkChange() {
        return (INetWorkStateChange) BBModuleManager.getModule(ExtendedModuleNames.NETWORK_CHANGE);
    }

    @Nullable
    public static IDeveloper getDeveloper() {
        // DEVELOPER is inherited from ModuleNames through ExtendedModuleNames, so this
        // basic-module name is reached through the extended accessors.
        return (IDeveloper) BBModuleManager.getModule(ExtendedModuleNames.DEVELOPER);
    }
}
