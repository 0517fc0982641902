package com.jalnoren.plugin.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnoren.gamecore.manager.ThemeManager;
import com.jalnoren.plugin.theme.ui.ThemeMainActivity;
import standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import tools.AppDriver;

@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ThemeMainTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** A home theme tile calls ThemeManager.gotoThemeMain: the /Plugin_Theme/Theme provider opens the theme page and lists its area's games. */
    @Test public void homeThemeOpensThemePageWithItsList() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { ThemeManager.getInstance().gotoThemeMain(app.foreground(), "101"); return null; });
        app.steps("wait:3000", false);
        assertEquals(ThemeMainActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
    }
}
