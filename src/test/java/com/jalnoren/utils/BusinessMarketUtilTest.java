package com.jalnoren.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.plugin.worldparentcenter.ui.activity.WorldParentCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The store jump: five stars in the parent centre's rate popup (the config's own texts, not the Google mode) open the app's store page. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BusinessMarketUtilTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void fiveStarsOpenTheStorePage() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:3000", false);
        assertEquals(WorldParentCenterActivity.class, app.foreground().getClass());
        // getChildAt(4) is the fifth child, counting from 0, so this picks five stars.
        AppDriver.onMain(() -> ((ViewGroup) app.find(app.foreground().getWindow().getDecorView(), "rate_star_rv")).getChildAt(4).performClick());
        // The store page lies outside the app: its intent is read here, not started by the driver.
        Application context = RuntimeEnvironment.getApplication();
        Intent store = null;
        // Polls at most 20 rounds of 100 ms looper time plus 100 ms sleep, about two seconds,
        // before store stays null and the assert fails.
        for (int i = 0; i < 20 && store == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            store = shadowOf(context).getNextStartedActivity();
        }
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        // The store page is only recorded, not opened, so the parent centre must still be the
        // foreground page.
        assertEquals(WorldParentCenterActivity.class, app.foreground().getClass());
    }
}
