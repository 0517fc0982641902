package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;

/** Facade over the parent centre; without it nothing opens and no insert picture shows. */
public class ParentCenterPao extends BasePao {

    private static IParentCenter getParentCenter() {
        Object plugin = getPlugin("/Plugin_WorldParentCenter/WorldParentCenter");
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

    public static boolean showInsertPicture(int index) {
        IParentCenter parentCenter = getParentCenter();
        return parentCenter != null && parentCenter.showInsertPicture(index);
    }
}
