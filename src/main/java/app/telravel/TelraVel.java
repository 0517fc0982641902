/*
 * Rest-screen module registered under an ARouter path: it opens the rest activity on request and
 * reports whether it is showing. Provider setup, permission setup, release and every activity
 * lifecycle callback are handed to ProviderHooks or ActivityLifecycleHooks with this instance
 * passed along.
 */
package app.telravel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugins.interfaces.IRest;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.android.base.BBModuleManager;

import app.rest.RestDataBuilder;
import app.routing.ActivityLifecycleHooks;
import app.routing.ProviderHooks;

/**
 * ARouter builds this class when navigation targets this path, as getProvider in ARouterManager
 * does.
 */
@Route(path = "/Plugin_Rest/Rest")
public class TelraVel implements IRest, IARouteActivityLifecycle {
    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    public boolean isMainActivity(Activity activity) {
        return ActivityLifecycleHooks.isMainActivity(this, activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityLifecycleHooks.onCreate(this, activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifecycleHooks.onStart(this, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifecycleHooks.onResume(this, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityLifecycleHooks.onPause(this, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityLifecycleHooks.onStop(this, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ActivityLifecycleHooks.onSaveInstanceState(this, activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityLifecycleHooks.onDestroy(this, activity);
    }

    /**
     * Returns false when the click lock holds for the current time, when the rest activity is
     * already active, or when starting it throws; true once the start call returns.
     */
    @Override
    public boolean showRest() {
        long clickTime = System.currentTimeMillis();
        if (ApkUtil.clickLock(clickTime)) {
            return false;
        }
        // Recorded before the active check, so a call that finds rest already showing still
        // updates the last click time.
        AppUtil.getDefault().setLastTime(clickTime);
        if (restIsActive()) {
            return false;
        }
        Intent intent = new Intent(BBModuleManager.getContext(), RestActivity.class);
        // SINGLE_TOP reuses the rest activity when it is already on top instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            int requestCode;
            // The request code depends on whether the current activity counts as a game activity:
            // 9001 if so, otherwise 9010.
            if (ActivityPageUtil.isGameAct(ActivityManager.getDefault().getCurrentAct())) {
                requestCode = 9001;
            } else {
                requestCode = 9010;
            }
            UIUtil.startActivity(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    @Override
    public void firstToRest() {
        // Only sets the data-built flag; it does not open the rest activity.
        RestDataBuilder.INSTANCE.setDataBuilt(true);
    }

    @Override
    public boolean restIsActive() {
        return RestActivity.isActive;
    }
}
