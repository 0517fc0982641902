/*
 * Fixes a BaseSpUtil store to the "DEFAULT" root path under one constant preference name and keeps
 * that file name. The getters are final, so subclasses cannot change them.
 */
package com.jalnoren.world.component.util.base.sp.process;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

public class KidsDefaultSpUtil extends BaseSpUtil {

    @NonNull
    @Override
    public final String getMMKVRootPath() {
        return "DEFAULT";
    }

    @Override
    public final boolean keepFileName() {
        return true;
    }

    @NonNull
    @Override
    public final String getSpName() {
        return "Cocos2dxPrefsFile";
    }

}
