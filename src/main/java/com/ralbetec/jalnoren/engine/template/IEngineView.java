package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Intent;

/**
 * The game engine view as the game activity drives it: the activity's lifecycle, results, intents
 * and memory warnings.
 */
public interface IEngineView {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /** clearContentView true keeps the view for the next game (the engine is not torn down). */
    void onDestroy(Activity activity, boolean clearContentView);

    /** The engine's drawing surface, or null. */
    android.view.SurfaceView getGameSurfaceView();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    void onLowMemory();

    void onTrimMemory(int level);
}
