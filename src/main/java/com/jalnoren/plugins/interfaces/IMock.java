/*
 * Debug contract: toggles for showing module info and mocking home data, an OkHttp interceptor,
 * hooks taking a parent ViewGroup plus item or column identifiers, and storage of current page
 * data.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.ralbetec.android.engine.bean.PageData;

import okhttp3.Interceptor;

public interface IMock {
    boolean isShowModuleInfo();

    void setShowModuleInfo(boolean show);

    boolean isMockHomeData();

    void setMockHomeData(boolean mock);

    /**
     * Returned as an OkHttp Interceptor so it can be added to a client's interceptor chain.
     */
    Interceptor getMockInterceptor();

    void attachItemView(ViewGroup parent, String pageId, String moduleId, int itemPosition, BaseGameInfo itemData);

    void attachColumnView(ViewGroup parent, String pageId, String id, String name, String type);

    void putCurrentPageData(PageData pageData);

}
