package com.jalnoren.plugin.base.plugins.pao;

import com.jalnoren.plugin.base.plugins.interfaces.IVideoOl;
import com.jalnoren.world.business.base.module.plugin.PluginManager;

public class VideoOlPao {

    // <editor-fold desc="Java对象">
    public static IVideoOl getVideoOl() {
        // Not cached, so the plugin is looked up on every call; callers must handle a null result.
        return (IVideoOl) PluginManager.getPlugin("/Plugin_VideoOl/VideoOl");
    }
    // </editor-fold>
}
