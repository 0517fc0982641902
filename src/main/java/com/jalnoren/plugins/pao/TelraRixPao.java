/*
 * Facade that decides whether to show a new-product popup, delegating to a plugin looked up
 * through the router on each call.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import app.router.ARouterManager;

import com.jalnoren.plugins.interfaces.ITelraRix;
import com.jalnoren.utils.KidsNetUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

/**
 * 说明：新品弹窗
 */
public class TelraRixPao {

    public static boolean isShow() {
        ITelraRix telraRix = get();
        return telraRix != null && telraRix.isShow();
    }

    /**
     * False when the plugin is missing or reports not shown; the source is tagged From.TelraRix.
     */
    public static boolean showNewPop(Context context) {
        ITelraRix telraRix = get();
        return telraRix != null && telraRix.showTelraRix(context, From.TelraRix);
    }

    /**
     * Short-circuit order matters: the plugin is asked to show only for the international app with
     * a network connection. Otherwise it returns false without any lookup.
     */
    public static boolean checkAndShowNewPop(Context context) {
        return ProjectUtil.isInternationalApp() && KidsNetUtil.isConnect() && showNewPop(context);
    }


    /**
     * Public and uncached. Null when no plugin is registered.
     */
    public static ITelraRix get() {
        return (ITelraRix) ARouterManager.getInstance().getProvider("/Plugin_TelraRix/TelraRix");
    }

    /**
     * Annotation used only as a holder for source-tag constants. TelraRix is the value passed by
     * showNewPop.
     */
    public @interface From {
        String TelraRix = "新品弹窗";
        String GamePop = "推荐弹窗";
    }
}
