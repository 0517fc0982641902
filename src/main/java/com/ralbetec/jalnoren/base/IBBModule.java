/*
 * Adds the module's version code and version name to the module contract.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;

/**
 * 
 * <p>
 * Description:模块接口
 * <br>
 */
public interface IBBModule<T> extends IModule<T> {
     int getVersionCode();

    /**
     * 提供模块版本号
     */
    String getVersionName();



}
