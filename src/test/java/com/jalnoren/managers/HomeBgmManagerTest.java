/*
 * Starts the app on the home and taps the bgm_iv view twice, reading UserManager.isBgmOn before
 * and after each tap. Music is expected to be on at a fresh start, then off, then on again.
 */
package com.jalnoren.managers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home's music button switches the stored background-music setting off and on again. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeBgmManagerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeMusicButtonFlipsTheStoredSetting() throws Exception {
        AppDriver app = new AppDriver().start().home();
        assertTrue(UserManager.isBgmOn());
        // The 500 ms wait lets the click's handling store the new value before it is read.
        app.steps("click:bgm_iv;wait:500", false);
        assertFalse(UserManager.isBgmOn());
        app.steps("click:bgm_iv;wait:500", false);
        assertTrue(UserManager.isBgmOn());
    }
}
