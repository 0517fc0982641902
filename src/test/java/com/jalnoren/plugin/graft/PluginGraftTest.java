package com.jalnoren.plugin.graft;

import android.app.Application;
import android.content.Intent;

import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.plugin.base.plugins.pao.GraftPao;
import com.ralbetec.jalnoren.graft.core.GraftLoadingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The graft plugin on GraftPao's path (/Plugin_Graft/Graft): the princess colouring package, not on the device yet,
 * is asked for by ident from the server stand-in, downloaded and unpacked, and then opened in the graft host
 * (GraftLoadingActivity, which the system starts in :graft_main) with the unpacked path.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PluginGraftTest {
    private static final String PRINCESS = "com.ralbetec.jalnoren.princess.coloring.fantasy.magic";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void princessIsDownloadedThenOpenedInTheGraftHost() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        Application context = RuntimeEnvironment.getApplication();
        assertTrue(GraftPao.isGraftPackage(PRINCESS));
        assertFalse(GraftPao.isInstall(PRINCESS));
        assertTrue(AppDriver.onMain(() -> GraftPao.openPackage(app.foreground(), new GameOpenParam(PRINCESS, "7", 0))));
        Intent opened = null;
        for (int i = 0; i < 300 && opened == null; i++) {
            Thread.sleep(100);
            Intent next = shadowOf(context).peekNextStartedActivity();
            if (next != null && GraftLoadingActivity.class.getName().equals(next.getComponent().getClassName())) opened = next;
        }
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/files/graft-princess.zip")));
        assertTrue(GraftPao.isInstall(PRINCESS));
        assertEquals("GRAFT_PRINCESS", opened.getStringExtra("GraftType"));
        String path = opened.getStringArrayExtra(PRINCESS)[0];
        assertTrue(new File(path, "readme.txt").isFile());
    }
}
