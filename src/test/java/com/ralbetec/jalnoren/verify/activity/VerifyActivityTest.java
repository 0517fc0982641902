package com.ralbetec.jalnoren.verify.activity;

import com.ralbetec.jalnoren.verify.config.VerifyConfig;
import com.ralbetec.jalnoren.world.activity.Main;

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

/** The parental gate in front of the parent centre: the home's settings button asks a grown-up's birth year (a grown-up's
 *  year passing to the parent centre: WorldParentCenterActivityTest). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VerifyActivityTest {
    private static final String BORN_2020 = "click:layout_number_two;click:layout_number_zero;click:layout_number_two;click:layout_number_zero;wait:1000";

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
    public void childsAnswerIsRefusedAndThreeLockTheGate() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;" + BORN_2020, false);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        app.steps(BORN_2020 + ";" + BORN_2020, false);
        assertEquals(Main.class, app.foreground().getClass());
        assertTrue(VerifyConfig.get().isLock());
        // Locked: the settings button opens neither the gate nor the parent centre.
        app.steps("wait:1500;click:setting_iv;wait:1000", false);
        assertEquals(Main.class, app.foreground().getClass());
        // The lock is process state; end it so other tests in this JVM start unlocked.
        VerifyConfig.get().setLockMaxTime(0);
        assertFalse(VerifyConfig.get().isLock());
        VerifyConfig.get().setLockMaxTime(60 * 1000);
        assertFalse(VerifyConfig.get().isLock()); // a lock once over stays over
    }
}
