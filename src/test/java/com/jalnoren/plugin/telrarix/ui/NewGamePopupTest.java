/*
 * Starts the app with WorldDevice.wifiAndSpace and StandInServer, then waits on the home until
 * NewGamePopup shows the configured new game. The popup's name must read Puzzle. Its download
 * button is tapped, and the test waits until WorldGameManager reports the puzzle package
 * installed. The popup is then closed, and TelraRixPao.showNewPop must refuse to show it again.
 */
package com.jalnoren.plugin.telrarix.ui;

import android.widget.TextView;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.plugins.pao.TelraRixPao;
import com.ralbetec.jalnoren.world.WorldDevice;
import com.ralbetec.jalnoren.world.activity.Main;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NewGamePopupTest {
    /**
     * One StandInServer serves every test of the class: started and routed first, stopped after
     * the last.
     */
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** The config's new game (newPopConfig) pops up on the first start; its button downloads the free game (TelraRixManager's own path); once closed it is not shown again that day. */
    @Test public void firstStartShowsTheConfiguredNewGameOncePerDay() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        // until polls the condition up to a 10000 limit; the assert after it catches a popup that
        // never showed.
        app.until(() -> NewGamePopup.isPopupShowing, 10000);
        assertEquals(Main.class, app.foreground().getClass());
        assertTrue(NewGamePopup.isPopupShowing);
        // The name view is read on the main thread; its text must be the configured game's name.
        TextView name = AppDriver.onMain(() -> (TextView) app.find(app.foreground().getWindow().getDecorView(), "name"));
        assertEquals("Puzzle", name.getText().toString());

        app.steps("click:download_layout", false); // downloads and unpacks it (a loaded machine takes longer)
        // The install check waits through download and unpacking, hence the wider 40000 limit.
        app.until(() -> WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"), 40000);
        assertTrue(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
        app.steps("click:close1;wait:500", false);
        assertFalse(NewGamePopup.isPopupShowing);
        // Once closed, showNewPop returns false for the same day, so the popup cannot come back.
        assertFalse(AppDriver.onMain(() -> TelraRixPao.showNewPop(app.foreground())));
    }
}
