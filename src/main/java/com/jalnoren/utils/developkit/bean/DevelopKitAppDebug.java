/*
 * Boolean setting stored under "AppDebug", defaulting to the current test mode, with no change
 * handling.
 */
package com.jalnoren.utils.developkit.bean;

import com.jalnoren.utils.KidsAppUtil;

public class DevelopKitAppDebug extends BaseBean<Boolean> {

    public DevelopKitAppDebug() {
        super("AppDebug", KidsAppUtil.isAppTestMode());
    }

    @Override
    void onDataChanged(Boolean aBoolean) {

    }
}
