/*
 * Static facade over the module registry: each lookup, add, replace and release call goes to the
 * ModuleManagerImpl singleton, which passes it on to BBModuleManager. Setup has two steps.
 * initAttachBaseContext gives BBModuleManager and BBHelper the context early. init then stores the
 * application context, initializes BBModuleManager with the debug flag and records that setup
 * happened, so that setDebug can re-initialize the registry with a new flag.
 */
package com.ralbetec.jalnoren.base;

import android.content.Context;

import com.jalnoren.utils.KidsAppUtil;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;

public class ModuleManager {

    private static boolean hasInit;

    public static Object getModule(String name) {
        return ModuleManagerImpl.get().getModule(name);
    }

    public static <T> T getModule(String name, Class<T> clazz) {
        return ModuleManagerImpl.get().getModule(name, clazz);
    }

    /**
     * A name that is already registered is printed, not thrown to the caller.
     */
    public static void addModule(String name, BBModule service) {
        try {
            ModuleManagerImpl.get().addModule(name, service);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    public static void replaceModule(String name, BBModule service) {
        ModuleManagerImpl.get().replaceModule(name, service);
    }


    public static IModule getBaseModule(String name) {
        return ModuleManagerImpl.get().getBaseModule(name);
    }

    public static void releaseModule(String name) {
        ModuleManagerImpl.get().releaseModule(name);
    }

    public static void releaseAllModule() {
        ModuleManagerImpl.get().releaseAllModule();
    }


    public static String[] listModules() {
        return ModuleManagerImpl.get().listModules();
    }

    public static boolean contain(String name) {
        return ModuleManagerImpl.get().isModuleExist(name);
    }

    /**
     * 需要在Application attachBaseContext 这个方法里面初始化
     *
     * @param context
     */
    public static void initAttachBaseContext(Context context) {
        if (context != null) {
            BBModuleManager.setContext(context);
            //用于接口方法使用
            BBHelper.setAppContext(context);
        }
    }

    public static void init(Context context) {
        if (context != null) {
            // Reuses the debug flag already stored through setDebug, which is false if none was
            // set.
            init(context, BBHelper.isDebugApp());
        }
    }

    public static void init(Context context, boolean isDebug) {
        if (context != null) {
            // Stores the application context rather than the context passed in.
            BBHelper.setAppContext(context.getApplicationContext());
            //多模块
            BBModuleManager.initialize(context, isDebug);
            BBHelper.setDebug(isDebug);
            // Marks that the registry has been initialized at least once, which setDebug checks
            // before initializing it again.
            hasInit = true;
        }
    }

    public static void setDebug(boolean debug) {
        BBHelper.setDebug(debug);
        // Before init only the flag is stored, and init later picks it up through the overload
        // without a flag; after init the registry is re-initialized with the new flag.
        if (hasInit) {
            BBModuleManager.initialize(BBHelper.getAppContext(), debug);
        }
    }


    public static String getVersion() {
        return KidsAppUtil.getAppVersionName();
    }

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

}
