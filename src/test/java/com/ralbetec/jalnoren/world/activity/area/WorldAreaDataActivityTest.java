package com.ralbetec.jalnoren.world.activity.area;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import static org.junit.Assert.assertTrue;

/**
 * A route item on the home ("action=areadata&areaid=101") opens the routed area page with that area's items from the
 * server. The page shows its cached copy first and then asks the server: when the server cannot be reached, an area
 * seen before keeps its cached items and shows no error, while an area never loaded shows the no-network view.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldAreaDataActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeRouteItemOpensAreaPageWhoseItemsOutliveAFailedRequest() throws Exception {
        AppDriver app = new AppDriver().start().home();
        app.steps("click:Close;wait:500;swipe:rv@310,200,10,200;wait:500", false); // the world row on screen
        WorldDevice.tapItem(app, "icon_iv"); // area 101, from the server, then cached
        app.steps("wait:3000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Shapes"));
        assertEquals("Games", ((TextView) app.find(app.foreground().getWindow().getDecorView(), "title_tv")).getText().toString());
        Activity area = app.foreground();
        app.tapCentre("back_iv").steps("wait:1000", false); // a finger's tap on the back button closes the page
        assertTrue(area.isFinishing());
        StandInServer.stop();
        View cached = open(app, "101");
        assertNotNull(app.find(cached, "Puzzle"));
        assertNull(app.find(cached, "ll_btn_retry"));
        View fresh = open(app, "102");
        assertNull(app.find(fresh, "Puzzle"));
        assertNotNull(app.find(fresh, "ll_btn_retry"));
    }

    private static View open(AppDriver app, String areaId) throws Exception {
        Activity from = app.foreground();
        AppDriver.onMain(() -> ARouter.getInstance().build("/kids/activity/world_area_data").withString("areaID", areaId).navigation(from));
        app.steps("wait:3000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
        return app.foreground().getWindow().getDecorView();
    }
}
