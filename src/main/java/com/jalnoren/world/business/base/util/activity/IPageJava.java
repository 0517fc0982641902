/*
 * Gives pages a default show and hide of a loading popup through FunLoading.
 */
package com.jalnoren.world.business.base.util.activity;

import android.app.Activity;

import com.jalnoren.world.business.base.ui.popup.LoadingPopupManager;

public interface IPageJava {
    interface FunLoading {
        /**
         * Interface fields are static, so every implementor shares this one manager and its
         * loadingText.
         */
        LoadingPopupManager loadingPopupManager = new LoadingPopupManager();

        default void hideLoading() {
            loadingPopupManager.hide();
        }

        default void showLoading(String loadingText) {
            loadingPopupManager.loadingText = loadingText;
            // The cast requires the implementor to be an Activity; otherwise it throws
            // ClassCastException.
            loadingPopupManager.show((Activity) this);
        }
    }
}
