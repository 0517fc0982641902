package com.jalnoren.plugin.xpopup.sample.activity;

import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.videool.activity.TransparencyActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Shared popups (J25): the sample page (declared in the manifest), started by its intent, shows the game update popup, whose confirm
 *  closes it; videool's translucent page, started by its intent, closes at once and leaves the page below. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PopupSampleActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void sampleShowsGameUpdatePopupAndConfirmClosesIt() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        for (Class<?> page : new Class<?>[]{PopupSampleActivity.class, TransparencyActivity.class}) {
            assertNotNull(app.foreground().getPackageManager().resolveActivity(new Intent().setClass(app.foreground(), page), 0));
        }
        app.steps("intent:activity:" + PopupSampleActivity.class.getName() + ";click:Update;wait:500", false);
        assertEquals(PopupSampleActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        assertNotNull(AppDriver.onMain(() -> app.find(decor, "升级提示")));
        app.steps("click:confirm_tv;wait:500", false);
        assertNull(AppDriver.onMain(() -> app.find(decor, "升级提示")));

        app.steps("intent:activity:" + TransparencyActivity.class.getName(), false);
        assertEquals(PopupSampleActivity.class, app.foreground().getClass());
    }
}
