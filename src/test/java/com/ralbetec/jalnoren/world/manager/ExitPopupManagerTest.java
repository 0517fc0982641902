package com.ralbetec.jalnoren.world.manager;

import android.app.Activity;

import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Back on the home does not leave at once: the remote config (loaded by the base plugin at the start) names a game
 * for the exit popup, which shows once with it; back while it shows asks for a second press.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ExitPopupManagerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void backOnHomeShowsTheExitPopupThenAsksForSecondPress() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("back;wait:500", false);
        assertEquals(Main.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "confirm_tv")); // the exit popup's play button
        assertTrue(WorldSPUtil.hasShowExitPopup());
        app.steps("back;wait:500", false);
        assertFalse(app.foreground().isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test public void exitOnTheExitPopupEndsTheHome() throws Exception {
        // the popup shows once: the test above (same process) may have used it up and left it open
        AppDriver.onMain(() -> { ExitPopupManager.getInstance().close(); WorldSPUtil.saveShowExitPopup(false); return null; });
        AppDriver app = new AppDriver().start().home().steps("back;wait:500", false);
        Activity home = app.foreground();
        assertEquals(Main.class, home.getClass());
        app.steps("click:cancel_tv;wait:1000", false); // the exit popup's Exit button
        assertTrue(home.isFinishing());
    }
}
