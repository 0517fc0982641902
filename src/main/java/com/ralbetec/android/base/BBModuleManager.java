/*
 * Static entry point to a name-keyed module registry: modules are added, looked up, replaced or
 * released by name, and looking up a module that declares dependencies first verifies that those
 * names are registered. The registry is created on first use. The application context and debug
 * flag are held statically, so initialize or initContext must run before getContext.
 */
package com.ralbetec.android.base;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BBModuleManager{
    
    private static boolean debug;
    private static Context appContext;
    private static ModuleRegistry registry;
    /**
     * 通过这个集合维护所有的依赖关系都已经被检测通过的module
     */
    private static Map<IModule, Boolean> dependencyStatus = new ConcurrentHashMap<>();

    private BBModuleManager(){
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    /**
     * The registry rejects a duplicate name with ModuleExistException before anything is logged;
     * logging happens only when initialize set debug to true.
     */
    public static void addModule(String moduleName, IModule module) throws ModuleExistException {
        getRegistry().addModule(moduleName, module);

        if (debug) {
            LogUtil.error("BBModuleManager", "BBModuleManager add module :[ " + moduleName + " ], " + module);
        }
    }

    /**
     * 初始化
     * @param applicationContext 传入的 Context，内部会取其 ApplicationContext
     * @param debug 是否输出调试日志
     */
    public static void initialize(Context applicationContext, boolean debug){
        if (applicationContext != null) {
            BBModuleManager.appContext = applicationContext.getApplicationContext();
        }
        BBModuleManager.debug = debug;
    }

    /**
     *
     * @param dependencies  需要依赖的模块
     * @throws ModuleUnRegisterException
     * @return true 则代表所有依赖的模块都已经注册
     */
    private static boolean checkDependencies(String[] dependencies) throws ModuleUnRegisterException {
        // Example: dependencies {"log", "ipc", " "} with "log" registered. "ipc" is exempt, and
        // "log" is removed as registered. That leaves " ", which trims to empty and is skipped, so
        // the method returns true. With {"share"} unregistered, the exception message lists
        // [share].
        List<String> moduleListInRegistry = new ArrayList<>(Arrays.asList(listModules()));
        List<String> dependenciesList = new ArrayList<>(Arrays.asList(dependencies));

        // 以下模块不要求已注册
        dependenciesList.remove(ModuleNames.BASE);
        dependenciesList.remove(ModuleNames.UTIL);
        dependenciesList.remove(ModuleNames.IPC);
        dependenciesList.remove(ModuleNames.NETWORK);

        dependenciesList.removeAll(moduleListInRegistry);

        // 筛选可能存在的空字符串
        for (String dependency: dependenciesList) {
            if(!TextUtils.isEmpty(dependency.trim())){
                throw new ModuleUnRegisterException("some needed module not register, please check module name " + dependenciesList.toString());
            }
        }
        return true;
    }

    /**
     *
     * @param moduleName module 的名字，可以从 ModuleNames 中取
     * @return IModule 对象
     * @throws ModuleUnRegisterException
     */
    public static IModule getModule(String moduleName) throws ModuleUnRegisterException {
        IModule module = getRegistry().getModule(moduleName);
        if (null != module) {

            // The check repeats until a module's status is cached. checkDependencies either
            // returns true or throws, so only true is ever stored and a failed check caches
            // nothing. Modules without dependencies are never cached.
            if (null != dependencyStatus
                    && (!dependencyStatus.containsKey(module)
                    || !dependencyStatus.get(module))) {

                String[] dependencies = module.listDependencies();

                if (null != dependencies && dependencies.length > 0) {
                    boolean status = checkDependencies(dependencies);
                    dependencyStatus.put(module, status);
                }
            }
        }
        return module;
    }

    private static ModuleRegistry getRegistry(){
        if (registry != null) return registry;

        registry = new DefaultModuleRegistry();
        return registry;
    }

    public static Context getContext(){
        // Throws IllegalStateException until initialize, initContext or setContext has stored a
        // non-null context.
        if (BBModuleManager.appContext == null) throw new IllegalStateException("请先初始化BBModuleManager： BBModuleManager.init(context)");
        return BBModuleManager.appContext;
    }

    /** The app context, as getContext. */
    public static Context getAppContext() {
        return getContext();
    }

    public static String[] listModules() {
        return getRegistry().listModules();
    }

    public static void initContext(Context context) {
        if (context != null) {
            BBModuleManager.appContext = context.getApplicationContext();
        }
    }

    /**
     * The module's release() is called, but its name stays registered, so getModule still returns
     * it afterwards.
     */
    public static void releaseModule(String moduleName) {
        getRegistry().releaseModule(moduleName);
    }

    public static IModule replaceModule(String moduleName, IModule module) {
        return getRegistry().replaceModule(moduleName, module);
    }

    /**
     * Stores the context exactly as given rather than its application context, unlike initialize
     * and initContext.
     */
    public static void setContext(Context context) {
        if (null != context) {
            BBModuleManager.appContext = context;
        }
    }

    public static boolean isDebug(){
        return debug;
    }
}
