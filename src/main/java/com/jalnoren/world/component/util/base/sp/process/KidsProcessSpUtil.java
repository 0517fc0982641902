/*
 * Same BaseSpUtil settings as the default store, except the preference name comes from the mutable
 * fileName field.
 */
package com.jalnoren.world.component.util.base.sp.process;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

public class KidsProcessSpUtil extends BaseSpUtil {

    /**
     * Must be set before getSpName is used; KidsSpUtil sets it right after construction.
     */
    public String fileName;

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
        return fileName;
    }

}
