/*
 * Routed provider that answers the Sharjah switch from the shared FirebasePriteDex instance and
 * forwards init, permission consent and release to the same initializer and hook calls, passing
 * itself.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugins.interfaces.IFirebasePriteDex;

import app.routing.ProviderHooks;

import pritedex.PriteDexInitializer;

@Route(path = "/Plugin_Firebase_Developer_Config/Config")
public class FirebasePriteDexImpl implements IFirebasePriteDex {

    @Override
    public boolean isSharjahEnable() {
        return FirebasePriteDex.getInstance().isSharjahEnable();
    }

    @Override
    public void init(Context context) {
        PriteDexInitializer.initialize(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

}
