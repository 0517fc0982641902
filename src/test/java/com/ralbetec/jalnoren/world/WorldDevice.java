package com.ralbetec.jalnoren.world;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewParent;

import com.jalnoren.gamecore.WorldGameManager;
import com.ralbetec.jalnoren.world.view.BaseItemView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import tools.AppDriver;

import static org.robolectric.Shadows.shadowOf;

/** The device the world tests run on (Wi-Fi, free storage) and the taps a child makes on the home's items. */
public class WorldDevice {

    /** On Wi-Fi with 2 GB free, as a phone at home: downloads need no mobile-data parental check and pass the space check. */
    public static void wifiAndSpace() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the system announces the change: an app that read the network before (at its start) reads it again; sticky, as
        // the system's is, so a receiver registered a moment later (the app's network cache starts on a worker thread) gets it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Taps the home item whose view holds the given text or id (the item view takes the tap, as a finger's would reach it). */
    public static void tapItem(AppDriver app, String key) throws Exception {
        AppDriver.onMain(() -> {
            View v = app.find(app.foreground().getWindow().getDecorView(), key);
            while (v != null && !(v instanceof BaseItemView)) {
                ViewParent p = v.getParent();
                v = p instanceof View ? (View) p : null;
            }
            return v.performClick();
        });
        app.steps("wait:100", false);
    }

    /** Runs the service the app last asked for, as the system would start it in its process. */
    @SuppressWarnings("unchecked")
    public static Intent runStartedService() throws Exception {
        return AppDriver.onMain(() -> {
            Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (it == null) return null;
            Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(it.getComponent().getClassName()), it)
                    .create().startCommand(0, 1);
            return it;
        });
    }

    /** Runs the service the app asks for once it asks (a loaded machine takes longer); null after 15 s without one. */
    public static Intent runStartedService(AppDriver app) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (AppDriver.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null) break;
            app.steps("wait:100", false);
        }
        return runStartedService();
    }

    /** Taps a game the child has not got: it downloads and unpacks; waits (up to 40 s) until it is installed. */
    public static void download(AppDriver app, String game, String ident) throws Exception {
        tapItem(app, game);
        for (int i = 0; i < 40 && !WorldGameManager.getInstance().isInstall(ident); i++) app.steps("wait:1000", false);
    }

    /**
     * Opens an installed game from the home and comes back: its service runs, the game screen closes on the JVM (no
     * engine) and the system brings the home back to the front. Returns the home.
     */
    public static Activity playAndReturn(AppDriver app, String game) throws Exception {
        tapItem(app, game);
        runStartedService(app);
        app.steps("wait:3000", false);
        Activity home = app.foreground();
        AppDriver.onMain(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            return null;
        });
        app.steps("wait:2000", false);
        return home;
    }

    /** Records each activity created from now on, with the intent it was started with. */
    public static List<Activity> recordCreated() {
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return created;
    }
}
