package com.jalnoren.gamecore.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app back from the background after more than an hour posts APP_LAUNCH_EXIST (the long-absence event); a short absence does not. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ProcessControllerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void backAfterAnHourPostsTheLongAbsenceEvent() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AtomicInteger posted = new AtomicInteger();
        KidsRxBus.register(this, KidsEvent.APP_LAUNCH_EXIST, o -> posted.incrementAndGet());

        awayFor(app, Duration.ofMinutes(5));
        assertEquals(0, posted.get());
        awayFor(app, Duration.ofMinutes(61));
        assertEquals(1, posted.get());
    }

    /** Every started activity stops (the system reports no foreground process), the period is made to last `away`, and they start again. */
    @SuppressWarnings("unchecked")
    private static void awayFor(AppDriver app, Duration away) throws Exception {
        Field f = AppDriver.class.getDeclaredField("started");
        f.setAccessible(true);
        List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
        for (ActivityController<? extends Activity> c : (List<ActivityController<? extends Activity>>) f.get(app)) {
            if (c.get() instanceof LifecycleOwner && ((LifecycleOwner) c.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) stopped.add(c);
        }
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(info));
        AppDriver.onMain(() -> { for (ActivityController<? extends Activity> c : stopped) c.pause().stop(); return null; });
        app.steps("wait:1000", false);
        // The app reads the wall clock (System.currentTimeMillis, not Robolectric's): the recorded start of the
        // background period is moved back instead.
        Field since = ProcessController.class.getDeclaredField("appOnBackgroundStartTime");
        since.setAccessible(true);
        assertNotEquals(0L, since.getLong(null));
        since.setLong(null, since.getLong(null) - away.toMillis());
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        AppDriver.onMain(() -> { for (ActivityController<? extends Activity> c : stopped) c.restart().resume(); return null; });
        app.steps("wait:1000", false);
    }
}
