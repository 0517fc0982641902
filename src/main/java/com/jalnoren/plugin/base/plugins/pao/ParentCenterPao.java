package com.jalnoren.plugin.base.plugins.pao;

import com.jalnoren.plugin.base.plugins.interfaces.IParentCenter;
import com.jalnoren.world.business.base.module.plugin.PluginManager;

/**
 * Parent centre facade; every call does nothing (or answers false) while the plugin is missing.
 */
public class ParentCenterPao {

    public static IParentCenter getParentCenter() {
        Object plugin = PluginManager.getPlugin("/Plugin_WorldParentCenter/WorldParentCenter");
        return plugin instanceof IParentCenter ? (IParentCenter) plugin : null;
    }

    public static void showParentCenter() {
        IParentCenter parentCenter = getParentCenter();
        if (parentCenter != null) {
            parentCenter.showParentCenter();
        }
    }

    public static void showParentCenterLogin() {
        IParentCenter parentCenter = getParentCenter();
        if (parentCenter != null) {
            parentCenter.showParentCenterLogin();
        }
    }

    /** The promotion picture for this entry (showCorner), if one is due. */
    public static boolean showInsertPicture(int showCorner) {
        IParentCenter parentCenter = getParentCenter();
        return parentCenter != null && parentCenter.showInsertPicture(showCorner);
    }
}
