/*
 * Supplies ARouterManager with the router paths of the modules to run at each stage: activity
 * lifecycle, activity results, application start, permission agreement and home page display. Each
 * call builds a new list. Some entries are added only when BBHelper reports the main process, so
 * the lists differ from one process to another. MainApplication sets this as the provider before
 * it starts the application and permission-agree modules.
 */
package com.ralbetec.jalnoren;

import com.ralbetec.jalnoren.base.BBHelper;

import app.routing.ModulePathProvider;

import java.util.ArrayList;
import java.util.List;

public class ModulePathInfo implements ModulePathProvider {
    @Override
    public List<String> getActivityLifecycleModulePath() {

        // List order is kept as written. In the main process GoogleUpdate sits between Verify and
        // Timer, giving seven paths; other processes get six.
        List<String> module_paths = new ArrayList<>();
        module_paths.add("/BaseService/Base");
        module_paths.add("/Plugin_Aiolos/Aiolos");
        module_paths.add("/Plugin_GameFix/GameFix");
        module_paths.add("/Plugin_GoogleVerify/Verify");
        if (BBHelper.isMainProcess()) {
            module_paths.add("/Plugin_GoogleUpdate/GoogleUpdate");
        }
        module_paths.add("/Plugin_Timer/Timer");
        module_paths.add("/Plugin_Ad_Base/AdBaseManager");
        return module_paths;
    }

    @Override
    public List<String> getActivityResultModulePath() {
        List<String> module_paths = new ArrayList<>();
        // GoogleUpdate is listed here in every process, unlike in the lifecycle list.
        module_paths.add("/Plugin_GoogleUpdate/GoogleUpdate");
        return module_paths;
    }

    @Override
    public List<String> getApplicationInitModulePath() {
        List<String> module_init_paths = new ArrayList<>();
        module_init_paths.add("/BaseService/Base");
        module_init_paths.add("/Plugin_GameFix/GameFix");
        module_init_paths.add("/Plugin_GameAssets/GameAssets");
        module_init_paths.add("/Plugin_Firebase/Firebase");
        return module_init_paths;
    }

    @Override
    public List<String> getPermissionAgreeInitModulePath() {
        // The main process block adds six entries, so the main process gets twelve paths and any
        // other process gets six.
        List<String> module_paths = new ArrayList<>();
        module_paths.add("/Plugin_Develop_Kit/DevelopKit");
        module_paths.add("/Plugin_Aiolos/Aiolos");
        module_paths.add("/BaseService/Base");
        if (BBHelper.isMainProcess()) {
            module_paths.add("/Plugin_Account/Account");
            module_paths.add("/Plugin_World/World");
            module_paths.add("/Plugin_SydeTix/Subscribe");
            module_paths.add("/Plugin_Ad_Ump/Ump");
            module_paths.add("/Plugin_RecBox/RecBox");
            module_paths.add("/Plugin_Sharjah/Sharjah");
        }
        module_paths.add("/Plugin_FirebaseAnalytis/FirebaseAnalytis");
        module_paths.add("/Plugin_Bugly/Bugly");
        module_paths.add("/Plugin_Ad_Base/AdBaseManager");
        return module_paths;
    }

    @Override
    public List<String> getHomePageShowModulePath() {
        // The list stays empty outside the main process.
        List<String> module_paths = new ArrayList<>();
        if (BBHelper.isMainProcess()) {
            module_paths.add("/Plugin_GooglePay/GooglePay");
        }
        return module_paths;
    }
}
