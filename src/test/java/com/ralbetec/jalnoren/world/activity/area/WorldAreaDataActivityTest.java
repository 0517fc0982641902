package com.ralbetec.jalnoren.world.activity.area;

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

/** A route item on the home ("action=areadata&areaid=101") opens the routed area page with that area's items from the server. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldAreaDataActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeRouteItemOpensAreaPageWithItsItems() throws Exception {
        AppDriver app = new AppDriver().start().home();
        WorldDevice.tapItem(app, "icon_iv");
        app.steps("wait:3000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Shapes"));
    }
}
