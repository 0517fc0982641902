/*
 * Develop-kit flag stored under "AppDebug"; it falls back to KidsAppUtil.isDebug when no stored
 * value can be read.
 */
package com.jalnoren.color.utils.developkit.bean;

import com.jalnoren.color.utils.KidsAppUtil;

/**
 * Description：当前环境是否是debug
 */
public class DevelopKitAppDebug extends BaseBean<Boolean> {
    public DevelopKitAppDebug() {
        super("AppDebug", KidsAppUtil.isDebug);
    }

    public final Object getValue() {
        return value;
    }
}
