/*
 * Declares the parent center plugin: an insert-picture check taking showCorner, plus opening the
 * center or its login.
 */
package com.jalnoren.plugin.base.plugins.interfaces;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

/**
 * 描述：家长中心接口
 */
public interface IParentCenter extends IPlugin {
    boolean showInsertPicture(int showCorner);

    void showParentCenter();

    void showParentCenterLogin();
}
