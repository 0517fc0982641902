package com.jalnoren.plugin.timer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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

/** The play-time limit across leaves: play time left before a break shorter than the rest goes on, a longer break (or a clock set back) starts it again, and a rest still running opens the rest page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RestTimerManagerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    /** Play time counted when the timer starts again after a leave that ended secondsAway ago, with 30 s played before. */
    private static int resumedAfter(long secondsAway) throws Exception {
        RestTimerManager timer = RestTimerManager.getInstance();
        return AppDriver.onMain(() -> {
            timer.reset();
            KidsSpUtil.set(SpKeyParent.CurUseTime, 30);
            KidsSpUtil.set(SpKeyParent.OutRestTime, now() - secondsAway);
            timer.start();
            timer.stop();
            return (int) KidsSpUtil.get(SpKeyParent.CurUseTime);
        });
    }

    @Test
    public void playTimeGoesOnOnlyAfterABreakShorterThanTheRest() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:5000", false);
        // The parent allows 2 minutes of play, then 1 minute of rest.
        KidsSpUtil.set(SpKeyParent.UseTimeEnable, true);
        KidsSpUtil.set(SpKeyParent.UseTimeSetting, 2);
        KidsSpUtil.set(SpKeyParent.RestTimeSetting, 1);
        KidsSpUtil.set(SpKeyParent.RestStartTime, 0L);

        assertEquals(30, resumedAfter(20));
        assertEquals(0, resumedAfter(90));
        assertEquals(0, resumedAfter(-600));

        // A rest that began 61 s ago is over; one that began 10 s ago still runs and opens the rest page.
        KidsSpUtil.set(SpKeyParent.RestStartTime, now() - 61);
        assertEquals(-1, RestTimerManager.getInstance().queryRemainingRestTime());
        AppDriver.onMain(() -> { RestTimerManager.getInstance().start(); return null; });
        app.steps("wait:1000", false);
        assertNotEquals(RestActivity.class, app.foreground().getClass());
        AppDriver.onMain(() -> { RestTimerManager.getInstance().stop(); return null; });

        KidsSpUtil.set(SpKeyParent.RestStartTime, now() - 10);
        int left = RestTimerManager.getInstance().queryRemainingRestTime();
        assertTrue("rest left " + left, left > 45 && left <= 50);
        AppDriver.onMain(() -> { RestTimerManager.getInstance().start(); return null; });
        app.steps("wait:1000", false);
        assertEquals(RestActivity.class, app.foreground().getClass());
    }
}
