package com.jalnoren.plugin.worldparentcenter.insertactivity;

import android.app.Activity;
import com.google.gson.Gson;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    /** A picture whose app link carries a parent check ({"parentCheck":{"type":…}} after the '?') asks the gate; the config's own link does not. */
    @Test public void linkWithAParentCheckAsksTheGate() {
        String checked = "{\"type\": 7, \"url\": \"jalnoren://world/gotoArea?{\\\"id\\\":\\\"101\\\",\\\"parentCheck\\\":{\\\"type\\\":\\\"text\\\"}}\"}";
        String plain = "{\"type\": 7, \"url\": \"jalnoren://world/gotoArea?{\\\"id\\\":\\\"101\\\"}\"}";
        Gson gson = new Gson();
        assertTrue(gson.fromJson(checked, com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean.class).isNeedVerify());
        assertTrue(gson.fromJson(checked, com.jalnoren.plugin.base.config.ActivityInsertPictureConfigBean.class).isNeedVerify());
        assertFalse(gson.fromJson(plain, com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean.class).isNeedVerify());
        assertFalse(gson.fromJson(plain, com.jalnoren.plugin.base.config.ActivityInsertPictureConfigBean.class).isNeedVerify());
        // the form WebProtocolUtils documents (parentCheck=… after the '?') asks the gate too
        String keyValue = "{\"type\": 7, \"url\": \"jalnoren://?parentCheck={\\\"type\\\":\\\"text\\\"}\"}";
        assertTrue(gson.fromJson(keyValue, com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean.class).isNeedVerify());
    }
}
