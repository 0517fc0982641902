/*
 * Opens a game that is not installed through WorldPao.openGame and asks for the download page,
 * then waits until the game is installed and that page is closing. Network and storage are set
 * first so the download can pass its checks. The test never starts the download page itself, so
 * activity creations are recorded from before the app starts, and the page is found in that
 * record.
 */
package com.ralbetec.jalnoren.world.activity;

import android.app.Activity;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.plugins.pao.WorldPao;
import com.ralbetec.jalnoren.world.WorldDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import java.util.List;
import standin.StandInServer;
import tools.AppDriver;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A game opened by a protocol link (WebActionRoute's openGame: the download page asked for) that is not installed:
 * GameOpenHelper starts its download and opens GameDownloadActivity, which follows the progress and closes once the
 * package is in (handing the open back to GameOpenHelper).
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GameDownloadActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void downloadPageFollowsTheDownloadAndClosesWhenInstalled() throws Exception {
        // Puts the device on Wi-Fi with free space before the app starts, so the download passes
        // the network and space checks.
        WorldDevice.wifiAndSpace();
        // Recording starts before the app does, so the download page that the app opens is
        // captured.
        List<Activity> created = WorldDevice.recordCreated();
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> {
            GameOpenParam param = new GameOpenParam("com.standin.game.puzzle", "protocol", 1);
            // Asks openGame to show the download page while the game downloads.
            param.setOpenDownloadActivity(true);
            param.setPush(true);
            WorldPao.openGame(param);
            return null;
        });
        // Polls for up to 40000 ms until both conditions hold: the package is installed and a
        // recorded GameDownloadActivity is finishing.
        app.until(() -> WorldGameManager.getInstance().isInstall("com.standin.game.puzzle")
                && created.stream().anyMatch(a -> a instanceof GameDownloadActivity && a.isFinishing()), 40000);
        // Takes the first GameDownloadActivity created; null fails the next assertion.
        Activity page = created.stream().filter(a -> a instanceof GameDownloadActivity).findFirst().orElse(null);
        assertNotNull(page);
        assertTrue(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
        assertTrue(page.isFinishing());
    }
}
