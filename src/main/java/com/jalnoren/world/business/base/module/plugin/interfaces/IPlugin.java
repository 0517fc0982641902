/*
 * Base plugin contract built on ARouter's IProvider; init gets a no-op default, so a plugin
 * overrides only what it needs.
 */
package com.jalnoren.world.business.base.module.plugin.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Function: 插件基类
 */
public interface IPlugin extends IProvider {

    @Override
    default void init(Context context) {
    }

    //初始化需要权限的操作
    default void permissionAgreedInit() {
    }

}
