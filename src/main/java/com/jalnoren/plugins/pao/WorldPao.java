/*
 * Static facade over a world/game-shell plugin for opening games, rate and VIP popups, and
 * navigation to main or age-setup screens. The plugin is found through BasePao.getPlugin and
 * cached once found. When it is absent, getters return null, boolean calls return false, and void
 * calls do nothing.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;
import com.jalnoren.plugins.interfaces.IWorld;

public class WorldPao extends BasePao {

    /**
     * Set only by getPlugin, and only once a lookup returns non-null.
     */
    private static IWorld iWorld;

    /**
     * A null lookup result is not stored, so a missing plugin is looked up again on every call
     * until one is registered.
     */
    private static IWorld getPlugin() {
        if (iWorld == null) {
            iWorld = (IWorld) BasePao.getPlugin("/Plugin_World/World");
        }
        return iWorld;
    }


    /**
     * Null when no plugin is registered, so callers must check before using the lifecycle.
     */
    public static IGameUpdateLifecycle getGameUpdate() {
        IWorld plugin = getPlugin();
        return plugin != null ? plugin.getGameUpdate() : null;
    }

    public static IWorldGameStartLifecycle getStartAnimView() {
        IWorld plugin = getPlugin();
        return plugin != null ? plugin.getStartAnimView() : null;
    }

    public static boolean isMainActivityOnForeground() {
        IWorld plugin = getPlugin();
        return plugin != null && plugin.isMainActivityOnForeground();
    }

    public static void openGame(GameOpenParam param) {
        IWorld plugin = getPlugin();
        if (plugin != null) {
            plugin.openGame(param);
        }
    }

    /**
     * times is forwarded unchanged. The result is false both when the plugin declines and when no
     * plugin exists.
     */
    public static boolean checkAndShowRate(Activity activity, int times) {
        IWorld plugin = getPlugin();
        return plugin != null && plugin.checkAndShowRate(activity, times);
    }

    public static void showRate(String from) {
        IWorld plugin = getPlugin();
        if (plugin != null) {
            plugin.showRate(from);
        }
    }

    public static void showVipExpired() {
        IWorld plugin = getPlugin();
        if (plugin != null) {
            plugin.showVipExpired();
        }
    }

    public static void showVipPopup() {
        IWorld plugin = getPlugin();
        if (plugin != null) {
            plugin.showVipPopup();
        }
    }

    /**
     * False when no plugin is registered, so callers cannot tell a missing plugin from a refused
     * navigation.
     */
    public static boolean toMain(Activity activity) {
        IWorld plugin = getPlugin();
        return plugin != null && plugin.toMain(activity);
    }

    public static void toSetAge(Activity activity) {
        IWorld plugin = getPlugin();
        if (plugin != null) {
            plugin.toSetAge(activity);
        }
    }
}
