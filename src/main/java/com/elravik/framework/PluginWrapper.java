/*
 * Static hub that keeps the app context, a main-thread handler and an optional GL view, forwards
 * Activity lifecycle callbacks to one registered PluginLifecycle, and routes tasks to the UI or GL
 * thread. Plugins are built by reflection from a class name whose constructor takes one Context,
 * so init must run first to set the context. getPluginType reads a plugin's type from a public
 * field.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PluginWrapper {
    public static final String VERSION = "2.0.3";
    private static final String TAG = "PluginWrapper";
    /**
     * When set, runOnGLThread queues tasks on this view's GL thread.
     */
    protected static GLSurfaceView glView;
    protected static Handler mainHandler;
    /**
     * Second choice for runOnGLThread when no GL view is set.
     */
    protected static Handler glHandler;
    private static PluginLifecycle plugin;
    /**
     * After init with an Activity this holds the decor view's context; createPlugin passes it to
     * each plugin constructor.
     */
    static Context context;
    
    public static Context getContext2() {
        return PluginWrapper.context;
    }

    /**
     * Each lifecycle forwarder does nothing until setPlugin has stored a plugin.
     */
    public static void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        if (PluginWrapper.plugin != null)
            PluginWrapper.plugin
                    .onActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy() {
        if (PluginWrapper.plugin != null)
            PluginWrapper.plugin.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        if (PluginWrapper.plugin != null) {
            PluginWrapper.plugin.onNewIntent(intent);
        }
    }

    public static void onPause() {
        if (PluginWrapper.plugin != null)
            PluginWrapper.plugin.onPause();
    }

    public static void onStart() {
        if (PluginWrapper.plugin != null)
            PluginWrapper.plugin.onStart();
    }

    public static void onResume() {
        if (PluginWrapper.plugin != null)
            PluginWrapper.plugin.onResume();
    }

    public static void onStop() {
        if (PluginWrapper.plugin != null)
            PluginWrapper.plugin.onStop();
    }

    /**
     * Prefers the main-looper handler made by init; without it, an Activity context's
     * runOnUiThread is used, and with neither the task is not run.
     */
    public static void runOnUiThread2(Runnable task) {
        if (mainHandler != null) {
            mainHandler.post(task);
        } else if ((context != null) && ((context instanceof Activity))) {
            ((Activity) context).runOnUiThread(task);
        }
    }

    /**
     * Order of choice: the GL view's queue, then the GL handler, then a synchronous run on the
     * calling thread.
     */
    public static void runOnGLThread(Runnable task) {
        if (glView != null) {
            glView.queueEvent(task);
        } else if (glHandler != null) {
            glHandler.post(task);
        } else {

            Log.i(TAG, "call back invoked on main thread");
            task.run();
        }
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        glView = view;
    }

    public static void init(Context context) {
        PluginWrapper.context = context;

        if ((PluginWrapper.context != null)
                && ((PluginWrapper.context instanceof Activity))) {
            Activity activity = (Activity) PluginWrapper.context;
            // Replaces the Activity with its decor view's context, so the field no longer holds
            // the Activity itself.
            PluginWrapper.context = activity.getWindow().getDecorView()
                    .getContext();
        }

        // Created once; later init calls reuse the first handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Here context is the parameter, which shadows the field, so the original argument is
        // passed, not the decor-view context.
        ConfigManager.loadDeveloperInfo(context);
    }

    /**
     * Stores the Activity directly, skipping the decor-view swap and handler setup that init
     * performs.
     */
    protected static void setActivity(Activity context) {
        PluginWrapper.context = context;
    }

    public static void setPlugin(PluginLifecycle plugin) {
        PluginWrapper.plugin = plugin;
    }

    protected static Object createPlugin(String className) {
        Log.i("PluginWrapper", "class name : ----" + className + "----");
        Object plugins = null;
        Class  cls = null;
        try {
            // Slash-separated names are accepted: a/b/Foo becomes a.b.Foo before lookup; an
            // unknown class returns null.
            cls = Class.forName(className.replace('/', '.'));
        } catch (ClassNotFoundException e) {
            Log.e("PluginWrapper", "Class " + className + " not found.");
            e.printStackTrace();
            return null;
        }

        try {
            Context context = getContext2();
            if (context != null) {
                // Requires a constructor taking exactly one Context; any reflection or constructor
                // exception is printed and null is returned, as it is when no context has been
                // set.
                plugins = cls.getDeclaredConstructor(new Class[] { Context.class }).newInstance(new Object[] { context });
            }else {
                Log.e("PluginWrapper", "Plugin " + className + " wasn't initialized.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugins;
    }

    protected static int getPluginType(Object obj) {
        int type;
        try {
            // Reads a public field named PluginType; a null object, missing field, null value or
            // non-Integer value all end in the catch and yield -1.
            type = (Integer) obj.getClass().getField("PluginType").get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            type = -1;
        }
        return type;
    }
}
