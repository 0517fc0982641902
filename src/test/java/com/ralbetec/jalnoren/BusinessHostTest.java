package com.ralbetec.jalnoren;

import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.subscribe.SubscribePao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app is the world business base's host (LiteBusiness.instance): its parts read the running config through it. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BusinessHostTest {
    /**
     * Port 0 is passed to start, and route is called after start; both happen before any test
     * launches the app.
     */
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** The home's remove-ads entry opens the offer, as the server's removeAdPackageConfig allows it (type 1 only). */
    @Test public void homeEntryOpensTheRemoveAdOfferFromTheServerConfig() throws Exception {
        AppDriver app = new AppDriver().start().home();
        assertTrue(LiteBusiness.INSTANCE.getInstance().isMainStarted());
        // Type "2" is refused (false) while type "1" is accepted, matching the config's
        // type-1-only rule; both calls run on the main thread through AppDriver.onMain.
        assertFalse(AppDriver.onMain(() -> SubscribePao.Companion.showRemoveAd("2", "插屏广告后")));
        assertTrue(AppDriver.onMain(() -> SubscribePao.Companion.showRemoveAd("1", "首页入口")));
        // The popup opens asynchronously, so the foreground activity is polled for up to 10000 ms
        // before the exact check on the next line.
        app.until(() -> "RemoveAdPopActivity".equals(app.foreground().getClass().getSimpleName()), 10000);
        assertEquals("RemoveAdPopActivity", app.foreground().getClass().getSimpleName());
    }
}
