package com.ralbetec.android.base.module;

/**
 * Each method is a command with no result, so callers get no success signal.
 */
public interface IBrowser {

    void goForward();

    void goBack();

    void reload();

    void stopLoading();

    void openNewWindow();

    void clearCache();

    /** Opens url titled title in the current window; removeNavigate hides the navigation bar. */
    void open(String url, String title, boolean removeNavigate);

    void openNewWindow(String url, String title, boolean removeNavigate);

    /** Calls the page's JavaScript function callbackName (on channel) with data. */
    void callbackJS(String channel, String callbackName, String data);
}
