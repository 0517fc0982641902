/*
 * One eagerly made instance is the ViewModel owner and factory source for the part, and it passes
 * each activity lifecycle callback on unchanged to the modules ARouteModuleManager lists at call
 * time. The application field must be set before a ViewModel is created through the default
 * factory, because that factory is built from it. This class never clears its store, so the
 * ViewModels held there last as long as the instance does.
 */
package com.jalnoren.color.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityLifecycle;

import java.util.List;

/**
 * The colouring part's application holder inside the host: the host Application (set by
 * ColoringGraftManager or ColorMainActivity), the UI language, and one ViewModel store shared by
 * every screen of the part (ApplicationViewModelLazy). Registered by ColoringGraftManager for the
 * activity lifecycle, which it hands to the part's lifecycle modules (ARouteModuleManager); it keeps no
 * per-activity state.
 */
public final class ColoringApp implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory,
        Application.ActivityLifecycleCallbacks {

    /**
     * Made at class load; the private constructor keeps it the only instance, and getInstance
     * returns this same field.
     */
    public static final ColoringApp instance = new ColoringApp();

    public Application application;
    public String language;

    /**
     * Screens that get ViewModels through this owner share them, so the same key asked for from
     * two activities gives the same object.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    private ColoringApp() {
    }

    public static ColoringApp getInstance() {
        return instance;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Built from the application field, so AndroidViewModel subclasses receive the host
        // Application.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    }

    /**
     * Fetched anew on each callback, so modules added later get every event after they join.
     */
    private static List<IARouteActivityLifecycle> modules() {
        return ARouteModuleManager.getInstance().getActivityLifecycles();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // Modules are called in list order; an exception from one is not caught and skips the rest
        // for that event.
        for (IARouteActivityLifecycle l : modules()) l.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (IARouteActivityLifecycle l : modules()) l.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (IARouteActivityLifecycle l : modules()) l.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (IARouteActivityLifecycle l : modules()) l.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (IARouteActivityLifecycle l : modules()) l.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        for (IARouteActivityLifecycle l : modules()) l.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        for (IARouteActivityLifecycle l : modules()) l.onActivityDestroyed(activity);
    }
}
