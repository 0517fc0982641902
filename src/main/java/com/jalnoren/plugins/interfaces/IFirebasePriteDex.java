/*
 * Route provider that re-declares init(Context) and exposes a single boolean telling whether the
 * Sharjah switch is on.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

public interface IFirebasePriteDex  extends IARouteBaseProvider {
    /**
     * 初始化
     */
    @Override
    void init(Context context);

    /**
     * Sharjah开关
     *
     * @return 是否开启
     */
    boolean isSharjahEnable();
}
