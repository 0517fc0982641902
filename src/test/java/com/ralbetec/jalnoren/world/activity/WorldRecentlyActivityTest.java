package com.ralbetec.jalnoren.world.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.jalnoren.gamecore.WorldGameManager;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.WorldDevice;
import com.ralbetec.jalnoren.world.dialog.RecentlyCleanDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home's recently-played entry lists the game just played; deleting asks through the clean dialog, and
 * its confirm removes the game. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldRecentlyActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void recentlyListsPlayedGameAndAsksBeforeDeleting() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        WorldDevice.download(app, "Puzzle", "com.standin.game.puzzle");
        WorldDevice.tapItem(app, "Puzzle");
        // The tap leads to a started game service, which is run here so the game is actually
        // played before the list is opened.
        WorldDevice.runStartedService(app);
        app.steps("wait:2000;click:entry_iv;wait:2000", false);
        assertEquals(WorldRecentlyActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));

        // a finger's taps at the controls' centres: edit, then (the editor bars in) select all and delete
        app.tapCentre("iv_editor").steps("wait:500", false);
        app.tapCentre("editor_select_status").tapCentre("editor_delete").steps("wait:500", false);
        // The latest dialog is taken, so the delete tap must be what showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecentlyCleanDialog && dialog.isShowing());
        // Select all picked the single played game, so the count reads 1.
        assertEquals("Clear 1?", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        // Checked before confirming, so the later false proves the confirm, not the delete tap,
        // removed it.
        assertTrue(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
        app.tapCentre("confirm").steps("wait:1000", false);
        assertFalse(dialog.isShowing()); // confirmed: the played game's package and record are gone
        assertFalse(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
    }
}
