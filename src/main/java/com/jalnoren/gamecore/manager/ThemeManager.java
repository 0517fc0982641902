/*
 * A lazily created singleton that looks up the theme plugin's ITheme provider through the ARouter
 * path "/Plugin_Theme/Theme" and caches it. Both public methods fetch the provider first; if it
 * cannot be found, getWorldModel returns null and gotoThemeMain does nothing.
 */
package com.jalnoren.gamecore.manager;

import android.content.Context;

import app.router.ARouterManager;

import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.plugins.interfaces.ITheme;

/**
 * 主题管理类，单例
 */
public class ThemeManager {

    private ITheme iTheme;

    private ThemeManager() {
    }

    /**
     * 获取单例
     */
    public synchronized static ThemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ThemeManager INSTANCE = new ThemeManager();
    }

    public IWorldModel getWorldModel() {
        getTheme();
        if (iTheme != null) {
            return iTheme.getWorldModel();
        }
        return null;
    }

    private ITheme getTheme() {
        // While the provider is missing, the lookup is retried on each call; once found, it is
        // cached.
        if (iTheme == null) {
            iTheme = (ITheme) ARouterManager.getInstance().getProvider("/Plugin_Theme/Theme");
        }
        return iTheme;
    }

    public void gotoThemeMain(Context context, String themeId) {
        getTheme();
        if (iTheme != null) {
            iTheme.gotoThemeMain(context, themeId);
        }
    }
}
