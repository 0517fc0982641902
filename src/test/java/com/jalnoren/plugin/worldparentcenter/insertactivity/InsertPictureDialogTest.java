package com.jalnoren.plugin.worldparentcenter.insertactivity;

import android.app.Activity;
import com.ralbetec.jalnoren.world.WorldDevice;
import com.ralbetec.jalnoren.world.activity.area.WorldAreaDataActivity;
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

/**
 * The home's promo picture: back on the home after a game, the config's picture for that place (activityInsertPictureConfig,
 * type 7) shows through /Plugin_WorldParentCenter's InsertPictureDialog; tapping it follows its app link to the area page.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InsertPictureDialogTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void pictureAfterAGameOpensItsLink() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        WorldDevice.download(app, "Puzzle", "com.standin.game.puzzle");
        Activity home = WorldDevice.playAndReturn(app, "Puzzle");
        assertNotNull(app.find(home.getWindow().getDecorView(), "close_iv"));
        app.steps("click:img_iv;wait:3000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
        // a finger's tap (down and up at its centre) on close_iv closes the picture; it shows once a day, so here directly
        app.steps("back;wait:1000", false);
        AppDriver.onMain(() -> { new InsertPictureDialog(home, new InsertPictureBean()).show(); return null; });
        app.steps("wait:1000", false);
        app.tapCentre("close_iv").steps("wait:1000", false);
        assertNull(app.find(home.getWindow().getDecorView(), "close_iv"));
    }
}
