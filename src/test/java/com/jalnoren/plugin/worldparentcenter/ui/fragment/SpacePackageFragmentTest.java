/*
 * Installs a game package, plays it once, and checks the parent centre's space tab. It first sets
 * up wifi and storage through WorldDevice, downloads the package, then taps and runs the started
 * service so the play is recorded. It opens the space tab through the gate and finds the game's
 * row. The row's size text must begin with the package's on-disk size, formatted by
 * SdUtil.getFormatSize. Selecting the row, deleting it and confirming must leave WorldGameManager
 * reporting the package as not installed.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment;

import com.jalnoren.gamecore.WorldGameManager;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The parent centre's space tab lists a played game package; checked and deleted (after the confirm popup), it is gone. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SpacePackageFragmentTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void spaceTabDeletesAnInstalledPackage() throws Exception {
        // Wifi and storage are set before the app starts, so the download step can proceed.
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        WorldDevice.download(app, "Puzzle", "com.standin.game.puzzle");
        assertTrue(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
        // played once (the space tab lists played packages only); the engine cannot load on the JVM, so the game closes
        WorldDevice.tapItem(app, "Puzzle");
        // Running the service the tap started is what records the play, which the space tab needs
        // in order to list the game.
        WorldDevice.runStartedService(app);
        app.steps("wait:2000", false);
        app.steps("click:setting_iv;wait:1000;click:layout_number_one;click:layout_number_nine;click:layout_number_eight;"
                + "click:layout_number_zero;wait:2000;click:rb_space;wait:2000", false);
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
        // its row shows the size of its package's files
        long files;
        // try-with-resources closes the stream that Files.walk opens over the directory tree.
        try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(java.nio.file.Paths.get(WorldGameManager.getInstance().getLocalGameInfo("com.standin.game.puzzle").rootPath))) {
            // Only regular files are counted, so directory entries add nothing and the sum matches
            // the package's file bytes.
            files = all.filter(java.nio.file.Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
        }
        String row = ((android.widget.TextView) app.find(app.foreground().getWindow().getDecorView(), "tv_describe")).getText().toString();
        // The row text is the failure message, so a mismatch shows the actual label, and the
        // trailing space stops a longer number from matching the prefix.
        assertTrue(row, row.startsWith(com.jalnoren.utils.SdUtil.getFormatSize(files) + " "));
        // Selects the row, presses delete and confirms the popup; the three-second wait gives the
        // removal time to finish.
        app.steps("click:img_bg;wait:1000;click:rel_delete;wait:1000;click:tv_confirm;wait:3000", false);
        assertFalse(WorldGameManager.getInstance().isInstall("com.standin.game.puzzle"));
    }
}
