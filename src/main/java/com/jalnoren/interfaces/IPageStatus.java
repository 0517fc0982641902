package com.jalnoren.interfaces;

/**
 * A screen that can cover itself with a page-loading view while a long task (a game's start) runs.
 */
public interface IPageStatus {

    void showPageLoadingView(String content);

    void hidePageLoadingView();
}
