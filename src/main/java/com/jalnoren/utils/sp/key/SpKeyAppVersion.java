/*
 * Defines the preference keys for asset paths, stored in the file named by
 * KidsSpUtil.FileName.APP_VERSION. Each constant wraps its type, key and empty-string default in
 * an SpKeyBean, and the ISpKey getters read through it.
 */
package com.jalnoren.utils.sp.key;

import com.jalnoren.utils.sp.ISpKey;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.SpKeyBean;

public enum SpKeyAppVersion implements ISpKey {

    AssetsPathList(String.class, "ASSETS_PATH_LIST", ""),
    AssetsPathConfig(String.class, "ASSETS_PATH_CONFIG", ""),
    ;
    private final SpKeyBean<?> spKeyBean;

    <T> SpKeyAppVersion(Class<T> tClass, String key, T defaultValue) {
        // The file name is resolved through the overridden getFileName(), so the bean and the
        // getter always report the same file.
        this.spKeyBean = new SpKeyBean<>(tClass, getFileName(), key, defaultValue);
    }

    @Override
    public String getFileName() {
        return KidsSpUtil.FileName.APP_VERSION;
    }

    @Override
    public String getKey() {
        return spKeyBean.getKey();
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.getDefaultValue();
    }
}
