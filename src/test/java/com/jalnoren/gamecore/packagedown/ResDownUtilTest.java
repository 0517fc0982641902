package com.jalnoren.gamecore.packagedown;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.utils.KidsNetUtil;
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

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A download on mobile data first asks the parental check and starts nothing until it passes (on Wi-Fi GameOpenTest downloads without it). */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ResDownUtilTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void mobileDataDownloadWaitsForTheParentalCheck() throws Exception {
        WorldDevice.wifiAndSpace();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        KidsNetUtil.updateNet();
        WorldDevice.tapItem(app, "Puzzle");
        app.steps("wait:2000", false);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        assertFalse(WorldGameManager.getInstance().isDownloading("com.standin.game.puzzle"));
        assertFalse(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
    }
}
