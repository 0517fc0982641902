/*
 * Static hook points that receive an activity route lifecycle object and the activity at each
 * lifecycle stage. Every stage hook has an empty body, so calling one changes nothing, and
 * isMainActivity is the only method that computes a result.
 */
package app.routing;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.baseservice.template.BaseMainActivity;

public final class ActivityLifecycleHooks {

    /**
     * Like the other stage hooks below, this ignores its arguments, so behaviour can be added here
     * without changing callers.
     */
    public static void onCreate(IARouteActivityLifecycle lifecycle, @NonNull Activity activity, Bundle savedInstanceState) {
    }

    /**
     * True only for subclasses of BaseGameMainActivity or BaseMainActivity. lifecycle is not consulted,
     * and a null activity gives false.
     */
    public static boolean isMainActivity(IARouteActivityLifecycle lifecycle, Activity activity) {
        return activity instanceof BaseGameMainActivity || activity instanceof BaseMainActivity;
    }

    public static void onStart(IARouteActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void onResume(IARouteActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void onPause(IARouteActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    /**
     * savedInstanceState is neither read nor written.
     */
    public static void onSaveInstanceState(IARouteActivityLifecycle lifecycle, @NonNull Activity activity, Bundle savedInstanceState) {
    }

    public static void onStop(IARouteActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void onDestroy(IARouteActivityLifecycle lifecycle, @NonNull Activity activity) {
    }
}
