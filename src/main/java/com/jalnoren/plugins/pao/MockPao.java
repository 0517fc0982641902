/*
 * Facade over a mock plugin for view overlays, home-data mocking and an HTTP interceptor.
 * getPlugin returns null unconditionally, so every method takes its absent-plugin branch. Void
 * methods do nothing, boolean queries return false, and getMockInterceptor returns null. Setters
 * therefore have no effect on what the getters report.
 */
package com.jalnoren.plugins.pao;

import android.view.ViewGroup;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.plugins.interfaces.IMock;
import com.ralbetec.android.engine.bean.PageData;

import okhttp3.Interceptor;

public class MockPao extends BasePao {

    public static void attachColumnView(ViewGroup contentView, String sceneId, String sceneName, String columnId, String columnName) {
        IMock plugin = getPlugin();
        if (plugin != null) {
            plugin.attachColumnView(contentView, sceneId, sceneName, columnId, columnName);
        }
    }

    public static void attachItemView(ViewGroup contentView, String columnName, String itemId, int itemPos, BaseGameInfo baseGameInfo) {
        IMock plugin = getPlugin();
        if (plugin != null) {
            plugin.attachItemView(contentView, columnName, itemId, itemPos, baseGameInfo);
        }
    }

    /**
     * Always null here, so any code adding this interceptor to an OkHttp client must skip null.
     */
    public static Interceptor getMockInterceptor() {
        IMock plugin = getPlugin();
        return plugin != null ? plugin.getMockInterceptor() : null;
    }

    /**
     * Always false, even after setMockHomeData(true), because both calls see a null plugin.
     */
    public static boolean isMockHomeData() {
        IMock plugin = getPlugin();
        return plugin != null && plugin.isMockHomeData();
    }

    public static boolean isShowModuleInfo() {
        IMock plugin = getPlugin();
        return plugin != null && plugin.isShowModuleInfo();
    }

    /**
     * The page data is dropped, because the null check always fails.
     */
    public static void putCurrentPageData(PageData currentPageData) {
        IMock plugin = getPlugin();
        if (plugin != null) {
            plugin.putCurrentPageData(currentPageData);
        }
    }

    public static void setMockHomeData(boolean mockHomeData) {
        IMock plugin = getPlugin();
        if (plugin != null) {
            plugin.setMockHomeData(mockHomeData);
        }
    }

    public static void setShowModuleInfo(boolean showModuleInfo) {
        IMock plugin = getPlugin();
        if (plugin != null) {
            plugin.setShowModuleInfo(showModuleInfo);
        }
    }

    /**
     * Returns null with no router lookup, which puts every method in this class on its fallback
     * path.
     */
    private static IMock getPlugin() {
        return null;
    }
}
