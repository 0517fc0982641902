package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IHotFix;

/** Facade over the game-patch module; without it there is no patch path and nothing is asked. */
public class HotFixPao extends BasePao {

    private static IHotFix getHotFix() {
        Object plugin = getPlugin("/Plugin_GameFix/GameFix");
        return plugin instanceof IHotFix ? (IHotFix) plugin : null;
    }

    public static String getGamePatchPath() {
        IHotFix hotFix = getHotFix();
        return hotFix != null ? hotFix.getGamePatchPath() : "";
    }

    public static void startRequestServiceHotFixInfo() {
        IHotFix hotFix = getHotFix();
        if (hotFix != null) {
            hotFix.startRequestServiceHotFixInfo();
        }
    }
}
