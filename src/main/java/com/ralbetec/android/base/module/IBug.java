package com.ralbetec.android.base.module;

/** The crash-report module (ExtendedModuleNames.BUGLY) as ModuleAccess hands it out. */
public interface IBug {
}
