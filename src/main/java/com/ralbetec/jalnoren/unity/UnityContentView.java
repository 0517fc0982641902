/*
 * Hosts a UnityPlayer inside an engine view and passes the host activity's lifecycle,
 * configuration, focus, key and memory events on to it. onCreate must run first: it binds the
 * activity, publishes it as UnityPlayer.currentActivity, rewrites the "unity" intent extra and
 * creates the player. Most other callbacks return early while the player is null. A static field
 * keeps one instance alive after onDestroy(activity, true), so createContentView returns that same
 * view and player instead of building new ones. getGameSurfaceView finds the SurfaceView that
 * Unity renders into.
 */
package com.ralbetec.jalnoren.unity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityContentView extends BaseEngineView implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;
    Activity mActivity;
    /**
     * Only onDestroy sets this field: true stores this view, false clears it. createContentView
     * returns it while it is non-null.
     */
    private static UnityContentView contentView;

    public static UnityContentView createContentView(Context context) {
        // A reused view keeps its existing mUnityPlayer, so initView in the next onCreate does not
        // create a second one.
        if (contentView != null) {
            L.d("EngineManager", "复用UnityPlayer");
            return contentView;
        }
        return new UnityContentView(context);
    }

    public UnityContentView(Context context) {
        this(context, null);
    }

    public UnityContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        mActivity = activity;
        // Set before initView constructs the player, so the player finds the current activity.
        UnityPlayer.currentActivity = activity;
        // The Android framework requires requestWindowFeature before the activity's content is
        // added, so this relies on onCreate running early in the activity's setup.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final String originalArgs = mActivity.getIntent().getStringExtra("unity");
        // Here the hook returns its input unchanged; a subclass can override it to change the
        // command line.
        String updatedArgs = updateUnityCommandLineArguments(originalArgs);
        // Written back into the activity's intent before initView, so the player created next sees
        // the updated arguments.
        mActivity.getIntent().putExtra("unity", updatedArgs);
        initView();
        setFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer == null) return;
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (mUnityPlayer == null) return;
        mUnityPlayer.resume();
        setFocus();
        // After resuming, the player is also told that the window has focus.
        onWindowFocusChanged(true);
    }

    @Override
    public void onPause(Activity activity) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.pause();
    }

    @Override
    public void onStop(Activity activity) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.pause();
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (mUnityPlayer == null) return;
        mUnityPlayer.resume();
        mUnityPlayer.postInvalidate();
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // Only the TRIM_MEMORY_RUNNING_CRITICAL level is forwarded; all other levels are
            // ignored.
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The default path passes false, which destroys the player and clears the cached view.
        onDestroy(activity, false);
    }

    /**
     * clearContentView为true时保留当前视图以便复用UnityPlayer，否则销毁UnityPlayer
     */
    @Override
    public void onDestroy(Activity activity, boolean clearContentView) {
        // The activity reference is dropped even when no player exists.
        mActivity = null;
        if (mUnityPlayer == null) return;
        try {
            UnityPlayer.currentActivity = null;
            if (clearContentView) {
                // Storing this view keeps its player alive for the next createContentView.
                contentView = this;
            } else {
                contentView = null;
                // This instance is no longer cached, so the next createContentView builds a new
                // view and a new player.
                mUnityPlayer.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onLowMemory() {

        mUnityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer == null) return;
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mUnityPlayer == null) return super.dispatchKeyEvent(event);
        // Once a player exists, every key event goes to Unity and its result is returned; the
        // view's normal dispatch is skipped.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public int getEngineType() {
        return 2;
    }

    private void initView() {
        // This guard stops a reused view from getting a second player.
        if (mUnityPlayer == null) {
            mUnityPlayer = new UnityPlayer(getContext(), this);
            mUnityPlayer.requestFocus();
            // The player fills this view in both directions.
            addView(mUnityPlayer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onUnityPlayerQuitted() {

    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the host task moves to the background and the activity is not
        // finished; nothing happens if onDestroy already cleared the activity.
        if (getActivity() != null) {
            getActivity().moveTaskToBack(true);
        }
    }

    private Activity getActivity() {
        return mActivity;
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        // Three lookups run in order: the player's first child, then a view whose resource id is
        // named "unitySurfaceView" in the app package, then a depth-first search of the whole
        // player tree. Any exception, including one from a null player, gives null.
        try {
            View childAt = mUnityPlayer.getChildAt(0);
            if (childAt instanceof SurfaceView) {
                return ((SurfaceView) childAt);
            }
            // getIdentifier returns 0 when the package has no id with that name.
            View units = mUnityPlayer.findViewById(getResources().getIdentifier("unitySurfaceView", "id", getContext().getPackageName()));
            if (units instanceof SurfaceView) {
                return ((SurfaceView) units);
            }
            return findSurfaceView(mUnityPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setFocus() {
        // Focus is requested only when the player exists and does not already have it.
        if (mUnityPlayer != null && !mUnityPlayer.hasFocus()) {
            mUnityPlayer.requestFocus();
        }
    }


    /**
     * Searches depth-first in child order and returns the first SurfaceView found, or null if
     * there is none.
     */
    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return ((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = ((ViewGroup) view);
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView surfaceView = findSurfaceView(group.getChildAt(i));
                if (surfaceView != null) {
                    return surfaceView;
                }
            }
        }
        return null;
    }
}
