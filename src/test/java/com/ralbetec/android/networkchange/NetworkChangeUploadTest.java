/*
 * Sets the device to Wi-Fi, starts the app and opens settings from the home, so that the home's
 * page view is stored in sharjah.db, and checks that nothing has been uploaded yet. It then makes
 * mobile data the active network through the ConnectivityManager shadow and calls onAvailable on
 * every registered network callback. The test passes once an ActionData/EventData request reaches
 * the StandInServer and the home's page-view rows are gone from the store.
 */
package com.ralbetec.android.networkchange;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.world.WorldDevice;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A switch from Wi-Fi to mobile data (the system's default-network callback that BBNetWorkChange registers) reaches
 *  Sharjah's network listener, which uploads the stored events (ActionData/EventData); the stand-in takes them and they
 *  leave the store. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NetworkChangeUploadTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void networkSwitchUploadsTheStoredEvents() throws Exception {
        WorldDevice.wifiAndSpace();
        // the start-time window in which nothing is uploaded stays fixed; on a loaded machine the home may come later
        AppDriver app = new AppDriver().start().steps("wait:8000", false).home().steps("click:setting_iv;wait:2000", false);
        // The page-view row is written asynchronously, so the store is polled for up to 10
        // seconds.
        app.until(() -> SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> Main.class.getName().equals(e.getPageName())), 10000);
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> Main.class.getName().equals(e.getPageName())));
        // No upload may have happened yet, so a later EventData request can be put down to the
        // network switch.
        assertFalse(StandInServer.received().stream().anyMatch(p -> p.endsWith("ActionData/EventData")));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The new active network is a connected TYPE_MOBILE one, so anything reading the active
        // network now sees mobile data instead of Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A callback must be registered by now, or the switch below would reach no listener.
        assertFalse(shadowOf(cm).getNetworkCallbacks().isEmpty());
        AppDriver.onMain(() -> {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                // The callbacks run on the main thread; ShadowNetwork.newInstance(2) builds the
                // Network object passed to them.
                callback.onAvailable(ShadowNetwork.newInstance(2));
            }
            return null;
        });
        // The server request and the emptied store are awaited together, for up to 15 seconds.
        app.until(() -> StandInServer.received().stream().anyMatch(p -> p.endsWith("ActionData/EventData"))
                && SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .noneMatch(e -> Main.class.getName().equals(e.getPageName())), 15000);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("ActionData/EventData")));
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .noneMatch(e -> Main.class.getName().equals(e.getPageName())));
    }
}
