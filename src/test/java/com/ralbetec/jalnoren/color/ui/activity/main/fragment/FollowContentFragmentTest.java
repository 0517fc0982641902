package com.ralbetec.jalnoren.color.ui.activity.main.fragment;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.world.WorldDevice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * A network change (the system's broadcast: Wi-Fi after the start's mobile data) reaches the colour bus's NET_WIFI
 * through the colour KidsNetUtil: the shown follows page asks for its followed users' works again. Its own class: the
 * base's connectivity receiver is registered once per process.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FollowContentFragmentTest {
    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void aNetworkChangeReloadsTheFollowsPage() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        ColorMainCommunityFragmentTest.openFollows(app);
        long asked = StandInServer.received().stream().filter(p -> p.endsWith("UserFollow/FollowPaints")).count();
        AppDriver.onMain(() -> { WorldDevice.wifiAndSpace(); return null; });
        app.steps("wait:2000", false);
        assertTrue(StandInServer.received().stream().filter(p -> p.endsWith("UserFollow/FollowPaints")).count() > asked);
    }
}
