/*
 * Callbacks mirroring the Activity stages create, resume, pause, stop and destroy, typed as a
 * LifecycleObserver.
 */
package com.jalnoren.gamecore.interfaces;

import androidx.lifecycle.LifecycleObserver;

/**
 * Description：跟随宿主Activity的生命周期
 */
public interface ILifecycle extends LifecycleObserver {

    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
