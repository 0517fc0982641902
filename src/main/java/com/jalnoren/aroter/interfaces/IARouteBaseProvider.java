package com.jalnoren.aroter.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module reached by its ARouter path. init(Context) runs when ARouter first makes it;
 * permissionAgreeInit once the user has agreed to the terms; release when the app shuts down.
 */
public interface IARouteBaseProvider extends IProvider {

    default void permissionAgreeInit() {
    }

    default void release() {
    }
}
