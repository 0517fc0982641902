/*
 * Single-method callback type that IAccount.loginRefresh takes as its argument.
 */
package com.jalnoren.world.business.base.module.account;

public interface LoginRefreshCallBack {
    void onRefresh();
}
