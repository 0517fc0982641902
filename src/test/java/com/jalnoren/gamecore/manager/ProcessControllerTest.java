package com.jalnoren.gamecore.manager;

import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The app back from the background after more than an hour posts APP_LAUNCH_EXIST (the long-absence event); a short absence does not. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ProcessControllerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void backAfterAnHourPostsTheLongAbsenceEvent() throws Exception {
        AppDriver app = new AppDriver().start().home();
        AtomicInteger posted = new AtomicInteger();
        KidsRxBus.register(this, KidsEvent.APP_LAUNCH_EXIST, o -> posted.incrementAndGet());
        // plugin-base's background check (the system no longer has the app in front) tells its callbacks, once
        AtomicInteger background = new AtomicInteger();
        KidsAppUtil.INSTANCE.getProcessStatusCallbacks().add(new KidsAppUtil.ProcessStatusCallBack() {
            @Override public void onProcessForeground() { }
            @Override public void onProcessBackground() { background.incrementAndGet(); }
        });

        awayFor(app, Duration.ofMinutes(5));
        assertEquals(0, posted.get());
        assertEquals(1, background.get());
        awayFor(app, Duration.ofMinutes(61));
        assertEquals(1, posted.get());
    }

    /** The app goes to the background and comes back; the period is made to last `away`. */
    private static void awayFor(AppDriver app, Duration away) throws Exception {
        app.awayAndBack(() -> {
            // The app reads the wall clock (System.currentTimeMillis, not Robolectric's): the recorded start of the
            // background period is moved back instead.
            Field since = ProcessController.class.getDeclaredField("appOnBackgroundStartTime");
            since.setAccessible(true);
            assertFalse(KidsAppUtil.INSTANCE.isForeground());
            assertNotEquals(0L, since.getLong(null));
            since.setLong(null, since.getLong(null) - away.toMillis());
        }, 1000);
    }
}
