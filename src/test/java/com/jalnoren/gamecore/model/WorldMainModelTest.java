package com.jalnoren.gamecore.model;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.utils.KidsFileUtils;
import com.ralbetec.jalnoren.MainApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home's rows: while the server answers they are its rows (also when the cached rows are damaged); when it fails on a device that is online and has the rows cached, the bundled default page takes their place. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the cached-rows case first: the model reads its cache once per process
public class WorldMainModelTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static List<String> games() {
        List<String> idents = new ArrayList<>();
        for (GameClassifyBean row : WorldMainModel.getInstance().getClassifyList()) {
            if (row != null && row.getContent() != null) for (GameAndVideoBean item : row.getContent()) idents.add(item.getIdent());
        }
        return idents;
    }

    /** The app on a device whose cached home rows are damaged (a row that is null). */
    public static class DamagedCacheDevice extends MainApplication {
        @Override public void onCreate() {
            try {
                File cache = new File(getFilesDir(), "world/worldinfo");
                cache.getParentFile().mkdirs();
                Files.write(cache.toPath(), "{\"en\":\"[null]\"}".getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Config(application = DamagedCacheDevice.class)
    @Test public void damagedCacheStillLoadsTheServerRows() throws Exception {
        AppDriver app = new AppDriver().start();
        app.until(() -> {
            try {
                return games().contains("com.standin.game.puzzle");
            } catch (RuntimeException listChangingMeanwhile) {
                return false;
            }
        }, 30000);
        assertTrue(games().toString(), games().contains("com.standin.game.puzzle"));
    }

    @Test public void failedServerFallsBackToTheDefaultPage() throws Exception {
        AppDriver app = new AppDriver().start().home();
        assertTrue(games().contains("com.standin.game.puzzle"));
        assertFalse(WorldDefaultPageManager.get().isDefaultPageModel());
        StandInServer.stop();
        AppDriver.onMain(() -> { WorldMainModel.getInstance().updateServerData(); return null; });
        app.steps("wait:3000", false);
        assertTrue(WorldDefaultPageManager.get().isDefaultPageModel());
        List<String> idents = games();
        assertTrue(idents.toString(), idents.contains("com.kids.game.animalpuzzle"));
        assertFalse(idents.contains("com.standin.game.puzzle"));
    }

    /** Cached rows longer than one read (the cache reads 8192 bytes at a time) keep every character. */
    @Test public void rowsCachedLongerThanOneReadKeepTheirText() throws Exception {
        String rows = "儿童乐园".repeat(700);
        File cache = File.createTempFile("worldinfo", null);
        Files.write(cache.toPath(), rows.getBytes());
        assertTrue(rows.equals(KidsFileUtils.readFile(cache, 8192)));
    }
}
