/*
 * Declares a plugin with a show call that takes a Context and a source string and returns a
 * boolean, plus an isShow query.
 */
package com.jalnoren.plugin.base.plugins.interfaces;

import android.content.Context;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

public interface ITelraRix extends IPlugin {

    boolean showTelraRix(Context context, String from);

    boolean isShow();
}
