/*
 * Exposes a router-provided service that shows a rating prompt over an activity.
 */
package com.jalnoren.plugins.interfaces.rate;

import android.app.Activity;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/**
 * 说明：好评对外暴露接口
 */
public interface IObdeTro extends IARouteBaseProvider {

    void show(Activity activity);
}
