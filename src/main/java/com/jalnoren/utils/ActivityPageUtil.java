package com.jalnoren.utils;

import android.app.Activity;

import com.jalnoren.app.IPageIdentify;

import popup.PopupHelper;

/**
 * Page helpers the account and pay screens call: one loading popup, shown over the current
 * activity and hidden again, on the main thread.
 */
public class ActivityPageUtil {

    private static final PopupHelper loading = new PopupHelper();

    public static void showLoading() {
        UIUtil.postTaskSafely(() -> loading.show(ActivityManager.getDefault().getCurrentAct()));
    }

    public static void hideLoading() {
        UIUtil.postTaskSafely(loading::dismiss);
    }

    /** Play time counts on pages marked IPageUseTime (home, games, videos). */
    public static boolean isUseTimeAct() {
        return ActivityManager.getDefault().getCurrentAct() instanceof IPageIdentify.IPageUseTime;
    }

    public static boolean isGameAct(Activity activity) {
        return activity instanceof IPageIdentify.IPageGame;
    }
}
