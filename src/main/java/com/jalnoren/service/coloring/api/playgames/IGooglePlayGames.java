/*
 * Routed provider contract for binding a Google Play Games id from an activity and for showing the
 * binding popup.
 */
package com.jalnoren.service.coloring.api.playgames;

import android.app.Activity;

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider;

public interface IGooglePlayGames extends IARouteBaseProvider {

    /**
     * 绑定 Google Play 的 id
     */
    void bindGooglePlayId(Activity activity, boolean notAutoCloseActivity);

    /**
     * 弹出 GooglePlayGames 绑定弹窗
     */
    void showGooglePlayGamesBindPopup(Activity activity);
}
