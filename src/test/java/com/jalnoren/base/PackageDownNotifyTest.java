/*
 * Starts the app against StandInServer and presses home, then launches PackageDownNotifyActivity
 * with the intent a finished download's notification carries, and checks that Main is in front
 * half a second later.
 */
package com.jalnoren.base;

import android.content.Intent;

import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The package-download notification's tap (PackageDownForegroundService's content intent) returns to the open app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PackageDownNotifyTest {
    /**
     * JUnit runs these once for the whole class, so every test shares one running server and it is
     * stopped only after the last test.
     */
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void notificationTapReturnsToTheOpenApp() throws Exception {
        AppDriver app = new AppDriver().start().home();
        // FILE_DOWN_IS_FINISH true marks the download as done, and FLAG_ACTIVITY_NEW_TASK is set
        // because an activity started from the application context rather than from an activity
        // needs a task of its own.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PackageDownNotifyActivity.class)
                .putExtra("FILE_DOWN_IS_FINISH", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fails at once if the manifest declares no such activity, so a wrong foreground later
        // can't hide a missing declaration.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0));
        app.launch(tap);
        app.steps("wait:500", false);
        assertEquals(Main.class, app.foreground().getClass());
    }
}
