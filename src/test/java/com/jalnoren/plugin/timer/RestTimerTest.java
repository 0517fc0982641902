package com.jalnoren.plugin.timer;

import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyParent;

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

/** The parent's play-time limit: time on the home counts, and at the limit the rest page opens and stays. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RestTimerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void playTimeOverTheLimitOpensTheRestPage() throws Exception {
        // The parent allows 1 minute; 57 s were played just before this start.
        KidsSpUtil.set(SpKeyParent.UseTimeEnable, true);
        KidsSpUtil.set(SpKeyParent.UseTimeSetting, 1);
        KidsSpUtil.set(SpKeyParent.CurUseTime, 57);
        KidsSpUtil.set(SpKeyParent.OutRestTime, System.currentTimeMillis() / 1000);
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertEquals(RestActivity.class, app.foreground().getClass());
        // The limit stays in force: back does not leave the rest page while the rest runs.
        app.steps("back;wait:500", false);
        assertEquals(RestActivity.class, app.foreground().getClass());
    }
}
