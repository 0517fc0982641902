/*
 * Checks that an outdated free game asks to update when tapped and that Update replaces it. The
 * custom application writes an earlier Puzzle install to disk before the app's own start-up runs:
 * a copied package tree, an English sound tree, and one keychain XML saved under two file names.
 * The test then waits for the server's answer to mark the game out of date, taps the game, expects
 * the popup instead of a started service, confirms, and waits for the recorded md5 to change.
 */
package com.jalnoren.gamecore.manager;

import com.jalnoren.gamecore.WorldGameManager;
import com.ralbetec.jalnoren.MainApplication;
import com.ralbetec.jalnoren.world.WorldDevice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A device holding an earlier package of a free game: at the start the world data asks the server's
 * Package/CheckUpdate, which names a newer package; the game's tap then shows the update popup instead of opening,
 * and Update downloads and installs the new package.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = WorldGameUpdateTest.EarlierPuzzleDevice.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldGameUpdateTest {
    /**
     * One ident names three things that must match: the folder under game_resource, the keychain
     * element and the info's key.
     */
    static final String PUZZLE = "com.standin.game.puzzle";
    /**
     * Recorded in both the game bean and the local info; the last assertions expect it to be
     * replaced by NEW_MD5.
     */
    static final String OLD_MD5 = "0cc175b9c0f1b6a831c399e269772661";
    static final String NEW_MD5 = "8c491925205778f3680bd3002594aaaa"; // the stand-in's package (world-checkupdate.json)

    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void outdatedGameAsksToUpdateAndUpdateInstallsTheNewPackage() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        // The answer arrives asynchronously after start, so the test polls for up to 30 s rather
        // than asserting at once.
        app.until(() -> !WorldGameManager.getInstance().isUpToDate(PUZZLE), 30000); // once Package/CheckUpdate has answered
        assertTrue(WorldGameManager.getInstance().isInstall(PUZZLE));
        assertFalse(WorldGameManager.getInstance().isUpToDate(PUZZLE));

        WorldDevice.tapItem(app, "Puzzle");
        app.until(() -> WorldGameUpdateManager.get().isShowing(), 10000);
        assertTrue(WorldGameUpdateManager.get().isShowing());
        assertNull(WorldDevice.runStartedService()); // the game does not open

        app.steps("click:confirm_tv", false); // Update (it counts down to an automatic update)
        // Both conditions are awaited together, because the popup may close before or after the
        // new package is recorded.
        app.until(() -> WorldGameManager.getInstance().isUpToDate(PUZZLE) && !WorldGameUpdateManager.get().isShowing(), 30000);
        assertFalse(WorldGameUpdateManager.get().isShowing());
        assertEquals(NEW_MD5, WorldDataManager.getInstance().getLocalGameAvailableInfo(PUZZLE).md5);
        assertTrue(WorldGameManager.getInstance().isUpToDate(PUZZLE));
    }

    /** The app on a device that installed Puzzle's earlier package before this start. */
    public static class EarlierPuzzleDevice extends MainApplication {
        @Override public void onCreate() {
            try {
                // The files are written before super.onCreate, so they already exist when
                // MainApplication's start-up code runs.
                installEarlierPuzzle(getFilesDir());
            } catch (Exception e) {
                // An I/O failure stops the application's creation instead of letting the test run
                // on a device with no earlier install.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** What an earlier install leaves: the package and its English sounds, recorded in the world's key-chain files. */
    static void installEarlierPuzzle(File files) throws Exception {
        // Layout under files: game_resource/<ident>/resource/<ident> holds the package, and
        // game_resource/<ident>/sound/en holds the sounds.
        Path root = files.toPath().resolve("game_resource/" + PUZZLE);
        copy(Paths.get("stubs/server/data/zip/game-puzzle/" + PUZZLE), root.resolve("resource/" + PUZZLE));
        copy(Paths.get("stubs/server/data/zip/game-puzzle-lang/en"), root.resolve("sound/en"));
        // The audio entry is named en to match the sound/en folder copied above.
        String bean = "{\"id\":\"5001\",\"name\":\"Puzzle\",\"ident\":\"" + PUZZLE + "\",\"md5_hash\":\"" + OLD_MD5
                + "\",\"and_pay_type\":1,\"google_pay_type\":1,\"type\":1,\"is_vip\":0,\"classifyId\":\"101\",\"areaDataID\":9001,"
                + "\"audio\":[{\"name\":\"en\",\"md5_hash\":\"55474489b9b3cf8dc119d279d7511bb3\",\"file_size\":168}]}";
        // rootPath is the absolute root computed above; the bean is placed in resourceInfoMap
        // under the language key en.
        String info = "{\"key\":\"" + PUZZLE + "\",\"rootPath\":\"" + root + "\",\"md5\":\"" + OLD_MD5 + "\",\"downloadType\":0,"
                + "\"type\":0,\"version\":2,\"isLocal\":true,\"resourceInfoMap\":{\"en\":{\"name\":\"Puzzle\",\"gameBean\":" + bean + "}}}";
        String xml = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><keychain><" + PUZZLE + ">" + info + "</" + PUZZLE
                + "></keychain>";
        // createDirectories does nothing once the folder exists, so repeating it on the second
        // pass is harmless.
        for (String name : new String[]{"localInfo", "localInfo_available"}) {
            Files.createDirectories(files.toPath().resolve("game_resource"));
            Files.write(files.toPath().resolve("game_resource/" + name), xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Files.walk visits from itself first, and relativize gives an empty path, so target starts as
     * to itself; each directory is created before the files inside it. For example, from/x/a.json
     * is copied to to/x/a.json. Files.copy throws if a target file already exists.
     */
    static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> all = Files.walk(from)) {
            // The cast lets the stream be used in a for loop, so Files.copy's IOException
            // propagates without wrapping.
            for (Path p : (Iterable<Path>) all::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }
    }
}
