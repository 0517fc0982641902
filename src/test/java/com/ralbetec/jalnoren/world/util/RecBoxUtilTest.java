/*
 * Checks under Robolectric that the home screen ends up with a recommendation box. StandInServer
 * is started and routed once before the class and stopped after it. The test drives the app to its
 * loaded home through AppDriver. It then polls until two things hold: the RecBoxUtil singleton
 * reports data, and the home list's adapter holds an item of type 7.
 */
package com.ralbetec.jalnoren.world.util;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.world.adapter.WorldMainAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertTrue;

/** With the server's rec-box config (its game list), /Plugin_RecBox/RecBox fetches those games and the home lists the recommendation box. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RecBoxUtilTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeListsRecommendationBox() throws Exception {
        AppDriver app = new AppDriver().start().home();
        // the home's list now holds the box's column (item type 7, WorldRecBoxColumnView)
        Callable<Boolean> hasBox = () -> AppDriver.onMain(() -> {
            // The list is looked up again on each call by its id name "rv" in the foreground
            // page's window, so a page started meanwhile is searched instead.
            RecyclerView rv = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv");
            for (Object item : ((WorldMainAdapter) rv.getAdapter()).getData()) {
                if (((WorldMainItem) item).getItemType() == 7) return true;
            }
            return false;
        });
        // until polls every 200 ms for at most 15 s, running the main looper between checks. Its
        // result is ignored, so the two asserts below report which condition failed.
        app.until(() -> RecBoxUtil.get().hasData() && hasBox.call(), 15000);
        assertTrue(RecBoxUtil.get().hasData());
        // hasBox posts its lookup to the main thread through AppDriver.onMain and waits for it, so
        // calling it from the test thread is fine.
        assertTrue(hasBox.call());
    }
}
