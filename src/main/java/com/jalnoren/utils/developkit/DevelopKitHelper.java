/*
 * Attaches and detaches the developer panel on an activity, but only while the app runs in test
 * mode. The panel implementation is fetched as a router provider on each call. After attaching,
 * the panel is placed at the bottom start corner with margins scaled by the auto-layout factor.
 */
package com.jalnoren.utils.developkit;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.router.ARouterManager;
import com.jalnoren.utils.KidsAppUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class DevelopKitHelper {

    /**
     * Returns a constant false.
     */
    public static boolean isAirTest() {
        return false;
    }

    private static boolean airTestToast = false;

    public static void attachView(Activity activity) {
        if (!KidsAppUtil.isAppTestMode()) {
            return;
        }
        // Null when no provider is registered under the router path, in which case nothing is
        // attached.
        IDevelopKit developKit = DevelopKitHelper.getDevelopKit();
        if (developKit == null) {
            return;
        }
        // The returned panel must already carry FrameLayout.LayoutParams, or the cast below
        // throws.
        FrameLayout lockView = developKit.attachView(activity);
        if (lockView == null) {
            return;
        }
        //布局参数
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lockView.getLayoutParams();
        // Only the simple class name is compared. At scale 1.5 the bottom margin is 300 px on that
        // screen and 120 px elsewhere, and the left margin is 120 px.
        if ("MainActivity".equals(activity.getClass().getSimpleName())) {
            params.bottomMargin = (int) (AutoLayoutScale.getScale() * 200);
        } else {
            params.bottomMargin = (int) (AutoLayoutScale.getScale() * 80);
        }
        params.leftMargin = (int) (AutoLayoutScale.getScale() * 80);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        lockView.setLayoutParams(params);
    }

    public static void detachView(Activity activity) {
        // Uses the same guards as attachView, so a panel is removed only while test mode holds and
        // a provider exists.
        if (!KidsAppUtil.isAppTestMode()) {
            return;
        }
        IDevelopKit developKit = DevelopKitHelper.getDevelopKit();
        if (developKit == null) {
            return;
        }
        developKit.detachView(activity);
    }

    public static IDevelopKit getDevelopKit() {
        return (IDevelopKit) ARouterManager.getInstance().getProvider("/Plugin_Develop_Kit/DevelopKit");
    }
}
