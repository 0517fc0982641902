package com.jalnoren.plugins.pao;

import app.router.ARouterManager;

/**
 * Base of the plugin facades: a Pao reaches its provider by its ARouter path and hands each call
 * on; with no provider registered the lookup gives null and the Pao degrades.
 */
public class BasePao {

    protected static Object getPlugin(String path) {
        try {
            return ARouterManager.getInstance().getProvider(path);
        } catch (Exception e) {
            // A path with no route, or a provider of another type, counts as missing.
            return null;
        }
    }
}
