/*
 * Describes a module named "sharjahAnalysis" whose implementation is SharjahProxy's instance, and
 * registers it with ModuleManager. The version name is a fixed string, while the version code
 * comes from BuildConfig. It declares a single dependency, "SDK_AnalysisManager". init catches any
 * exception from registration and prints it instead of throwing.
 */
package com.ralbetec.jalnoren.graft;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

public class SharjahModule extends BBModule<ISharjahAnalysis> {
    @Override
    public ISharjahAnalysis getModuleImpl() {
        return SharjahProxy.getInstance();
    }

    @Override
    public String desc() {
        return "学科子包沙迦代理组件";
    }

    @Override
    public String getModuleName() {
        return "sharjahAnalysis";
    }

    @Override
    public String getVersionName() {
        return "1.2.4";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    public static void init() {
        try {
            // This name matches the value returned by getModuleName.
            ModuleManager.addModule("sharjahAnalysis", new SharjahModule());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
