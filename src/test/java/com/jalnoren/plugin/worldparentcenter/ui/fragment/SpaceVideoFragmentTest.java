/*
 * Drives the app on Robolectric against the StandInServer, which the class starts before its test
 * and stops after it. The test plays the home's "Counting Songs" item and waits until VideoOlPao's
 * cache list holds that one download. It then opens the parent centre through the settings icon
 * and digit keypad, switches the space page to its second tab, and deletes the listed "One, Two,
 * Three" entry. Every wait polls with app.until and a timeout.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment;

import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.world.WorldDevice;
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

/** The parent centre's space tab, video side: a video the album page downloaded is listed; checked and deleted, it is gone. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SpaceVideoFragmentTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void spaceTabDeletesADownloadedVideo() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> {
            View item = app.find(app.foreground().getWindow().getDecorView(), "Counting Songs");
            while (!item.isClickable()) item = (View) item.getParent();
            return item.performClick();
        });
        // The download runs in the background, so the list is polled for up to 30 seconds before
        // the exact size check below.
        app.until(() -> VideoOlPao.getVideoCacheList().size() == 1, 30000); // the played video is downloaded
        assertEquals(1, VideoOlPao.getVideoCacheList().size());
        // Back leaves the player; the settings icon opens the keypad, the digit keys one, nine,
        // eight, zero lead into the parent centre, and rb_space picks the space page.
        app.steps("back;wait:1000;click:setting_iv;wait:1000;click:layout_number_one;click:layout_number_nine;"
                + "click:layout_number_eight;click:layout_number_zero;wait:2000;click:rb_space;wait:2000", false);
        AppDriver.onMain(() -> {
            ((TabLayout) app.find(app.foreground().getWindow().getDecorView(), "rg_titleTop")).getTabAt(1).select();
            return null;
        });
        // The list fills in asynchronously, so the title is searched for on the main thread until
        // it appears, for up to 10 seconds.
        app.until(() -> AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "One, Two, Three") != null), 10000);
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "One, Two, Three"));
        // img_bg checks the item, rel_delete asks for deletion and tv_confirm confirms it, with a
        // one-second pause between the steps.
        app.steps("click:img_bg;wait:1000;click:rel_delete;wait:1000;click:tv_confirm", false);
        // Both the cache entry and the listed title must be gone, so the wait covers the data and
        // the screen together.
        app.until(() -> VideoOlPao.getVideoCacheList().isEmpty()
                && AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "One, Two, Three") == null), 10000);
        assertEquals(0, VideoOlPao.getVideoCacheList().size());
        assertNull(app.find(app.foreground().getWindow().getDecorView(), "One, Two, Three"));
    }
}
