/*
 * Typed accessors for the basic modules. Each looks up a fixed name through
 * BBModuleManager.getModule, which also runs the one-time dependency check, then casts the
 * module's getIModuleImpl() result to the matching interface.
 */
package com.ralbetec.android.base;

import com.ralbetec.android.base.module.ILog;
import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.base.module.IPersistAvatars;
import com.ralbetec.android.base.module.ISignature;

/**
 * 基础模块的访问入口
 */
public class BaseBB {

    public static ILog getLog() {
        IModule logModule = BBModuleManager.getModule(ModuleNames.LOG);
        // An unregistered name yields null rather than an exception, but getModule can still throw
        // ModuleUnRegisterException when a dependency is missing.
        if (logModule != null) {
            return (ILog) logModule.getIModuleImpl();
        }
        return null;
    }

    public static IPersist getPersist() {
        IModule persistModule = BBModuleManager.getModule(ModuleNames.PERSIST);
        if (persistModule != null) {
            return (IPersist) persistModule.getIModuleImpl();
        }
        return null;
    }

    public static IPersistAvatars getPersistAvatars() {
        IModule persistAvatarsModule = BBModuleManager.getModule(ModuleNames.PERSIST_AVATARS);
        if (persistAvatarsModule != null) {
            return (IPersistAvatars) persistAvatarsModule.getIModuleImpl();
        }
        return null;
    }

    public static ISignature getSignature() {
        IModule signatureModule = BBModuleManager.getModule(ModuleNames.SIGNATURE);
        if (signatureModule != null) {
            return (ISignature) signatureModule.getIModuleImpl();
        }
        return null;
    }

}
