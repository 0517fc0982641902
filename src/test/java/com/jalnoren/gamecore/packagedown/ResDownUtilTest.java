/*
 * Checks that a switch to mobile data after start-up reaches both the DNS cache and the download.
 * In Robolectric's ConnectivityManager shadow, the active network's DNS, NetworkInfo and
 * NetworkCapabilities are rewritten to look like cellular, and CONNECTIVITY_ACTION is broadcast on
 * the main thread. The test polls DnsServerCache until it reports the new server. It then taps
 * Puzzle and expects VerifyActivity in front, with the game neither downloading nor installed.
 */
package com.jalnoren.gamecore.packagedown;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.jalnoren.download.DnsServerCache;
import com.jalnoren.gamecore.WorldGameManager;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.world.WorldDevice;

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

import java.net.InetAddress;
import java.util.Collections;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A switch from Wi-Fi to mobile data after the start reaches the download: it first asks the parental check and starts
 * nothing until it passes (on Wi-Fi GameOpenTest downloads without it); the download reports' DNS servers
 * (DnsServerCache, told by the bus's NET_WIFI) are the new network's.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ResDownUtilTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void switchToMobileDataAfterTheStartAsksTheParentalCheck() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        // Wi-Fi is lost and mobile data takes over: the system's connectivity broadcast reaches the app.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With a single server, fetchDnsServers joined by "," returns just that address; this is
        // the baseline the later change must replace.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), dns("192.0.2.1"));
        assertEquals("192.0.2.1", DnsServerCache.getInstance().fetchDnsServers(RuntimeEnvironment.getApplication(), ","));
        // Arguments: mobile type, subtype 0, available true, and CONNECTED for both the detailed
        // and the coarse state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Both the legacy NetworkInfo and the capabilities are changed, so the network reads as
        // cellular whichever of the two is consulted.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A different server than before, so the poll below can tell when the cache holds the new
        // network's value.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), dns("192.0.2.2"));
        AppDriver.onMain(() -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return null;
        });
        // The NET_WIFI handling runs asynchronously after the broadcast, so the test polls up to
        // 10 s instead of asserting at once.
        app.until(() -> "192.0.2.2".equals(DnsServerCache.getInstance().fetchDnsServers(RuntimeEnvironment.getApplication(), ",")), 10000);
        assertEquals("192.0.2.2", DnsServerCache.getInstance().fetchDnsServers(RuntimeEnvironment.getApplication(), ","));
        WorldDevice.tapItem(app, "Puzzle");
        app.until(() -> app.foreground() instanceof VerifyActivity, 10000);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        // Nothing may start before the parental check passes; these two assertions are what
        // distinguish this case from the Wi-Fi path.
        assertFalse(WorldGameManager.getInstance().isDownloading("com.standin.game.puzzle"));
        assertFalse(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
    }

    private static LinkProperties dns(String server) throws Exception {
        LinkProperties link = new LinkProperties();
        // getByName on a numeric literal only parses it; no lookup is made.
        link.setDnsServers(Collections.singletonList(InetAddress.getByName(server)));
        return link;
    }
}
