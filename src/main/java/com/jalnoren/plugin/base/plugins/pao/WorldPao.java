/*
 * Static facade over the World plugin: getWorld caches the lookup in the public world field and
 * repeats it while the field is null. openGame and refreshAllData pass the call on to it, or do
 * nothing when no plugin is found.
 */
package com.jalnoren.plugin.base.plugins.pao;

import com.jalnoren.plugin.base.gamecore.bean.GameOpenParam;
import com.jalnoren.plugin.base.plugins.interfaces.IWorld;
import com.jalnoren.world.business.base.module.plugin.PluginManager;

public class WorldPao {
    public static IWorld world = null;

    // <editor-fold desc="Java对象">
    public static IWorld getWorld() {
        if (world == null) {
            world = (IWorld) PluginManager.getPlugin("/Plugin_World/World");
        }
        return world;
    }

    /**
     * 打开游戏
     */
    public static void openGame(GameOpenParam openParam) {
        IWorld iWorld = getWorld();
        if (iWorld != null) {
            iWorld.openGame(openParam);
        }
    }

    /**
     * 刷新存储的数据
     */
    public static void refreshAllData() {
        IWorld iWorld = getWorld();
        if (iWorld != null) {
            iWorld.refreshAllData();
        }
    }
    // </editor-fold>
}
