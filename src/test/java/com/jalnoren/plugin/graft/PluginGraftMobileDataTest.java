/*
 * Checks that, with the traffic-verify switch on and the device made to look like it is on mobile
 * data, opening the princess graft package shows VerifyActivity instead of fetching the package.
 * It reuses PluginGraftTest's package name and two helpers: downloaded looks for a
 * /files/graft-princess.zip request at StandInServer, and graftHostStarted polls started
 * activities for GraftLoadingActivity. Entering 2020 at the gate leaves nothing fetched or
 * installed. Entering 1980 lets the download run and the graft host start with GRAFT_PRINCESS.
 */
package com.jalnoren.plugin.graft;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugin.base.plugins.pao.GraftPao;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import tools.AppDriver;

import static com.jalnoren.plugin.graft.PluginGraftTest.PRINCESS;
import static com.jalnoren.plugin.graft.PluginGraftTest.downloaded;
import static com.jalnoren.plugin.graft.PluginGraftTest.graftHostStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On mobile data with the parent's traffic check on, the graft package's download waits for the parental gate. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginGraftMobileDataTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void onMobileDataTheDownloadWaitsForTheParentalGate() throws Exception {
        AppDriver app = new AppDriver().start().home();
        UserManager.setSwitchTrafficVerify(true); // the parent centre's download-check setting, as its settings tab stores it
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both the legacy NetworkInfo and the NetworkCapabilities of the active network are set to
        // mobile, so either way of checking the connection sees cellular.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        AppDriver.onMain(() -> {
            // The connectivity broadcast lets listeners in the app pick up the changed network
            // before the package is opened.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return null;
        });
        app.steps("wait:500", false);
        // openPackage returns true as soon as it accepts the request; the gate, not this call,
        // decides whether the download happens.
        assertTrue(AppDriver.onMain(() -> GraftPao.openPackage(app.foreground(), new GameOpenParam(PRINCESS, "7", 0))));
        app.until(() -> app.foreground() instanceof VerifyActivity, 10000);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        // a child's year: nothing is fetched
        app.steps("click:layout_number_two;click:layout_number_zero;click:layout_number_two;click:layout_number_zero;wait:1500", false);
        // The 1.5 s wait after the digits gives any fetch time to reach StandInServer before the
        // absence is asserted.
        assertFalse(downloaded());
        assertFalse(GraftPao.isInstall(PRINCESS));
        // a grown-up's year: the download runs and the graft host opens
        app.steps("click:layout_number_one;click:layout_number_nine;click:layout_number_eight;click:layout_number_zero", false);
        // graftHostStarted polls for up to 30 s and returns null if the host never starts, which
        // would fail here with a NullPointerException.
        assertEquals("GRAFT_PRINCESS", graftHostStarted().getStringExtra("GraftType"));
        assertTrue(downloaded());
    }
}
