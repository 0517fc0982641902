package com.ralbetec.jalnoren;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.utils.KidsLowSpaceCleanUtil;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.activity.Main;
import com.ralbetec.jalnoren.world.activity.page.WorldPageDataActivity;
import com.ralbetec.jalnoren.world.view.WorldIPColumnView;
import com.ralbetec.jalnoren.world.view.home.HomeRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;
import tools.AppDriver;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher (MainApplication from the manifest) and reaches the home with its rows. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the swipe case first: ARouter keeps the first start's application to open pages
public class StartTest {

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
    public void launcherReachesHomeWithRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) needs at least one launcher activity in the manifest, and the next assertion
        // requires it to be SplashAct.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(SplashAct.class.getName(), launcher.activityInfo.name);
        launch.setComponent(new ComponentName(app, launcher.activityInfo.name));
        // The splash is created and driven through setup on the main thread, from the intent the
        // launcher query resolved.
        Activity splash = onMain(() -> Robolectric.buildActivity(SplashAct.class, launch).setup().get());

        Intent next = null;
        // Polls up to 100 ticks (about 10 s of clock and of real time) for a started activity, and
        // stops as soon as one is seen.
        for (int i = 0; i < 100 && next == null; i++) {
            tick();
            next = onMain(() -> {
                // A start may be recorded on the application's shadow or on the splash's own
                // shadow, depending on which context started it, so both are checked.
                Intent n = shadowOf(app).getNextStartedActivity();
                return n != null ? n : shadowOf(splash).getNextStartedActivity();
            });
        }
        // The started activity must be Main. Robolectric only records the start and does not
        // launch it, so the test builds Main itself from the captured intent.
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        Intent toMain = next;
        Activity main = onMain(() -> Robolectric.buildActivity(Main.class, toMain).setup().get());

        // rv is looked up once; each later read of its adapter still goes through onMain.
        HomeRecyclerView rv = onMain(() -> main.findViewById(R.id.rv));
        int rows = 0;
        // Waits up to 300 ticks (about 30 s) until the adapter holds at least two rows. The rows
        // arrive from background work, and tick gives that work real time.
        for (int i = 0; i < 300 && rows < 2; i++) {
            tick();
            rows = onMain(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        }
        assertTrue("home rows: " + rows, rows >= 2);
    }

    /** A finger's swipe on the home list brings the Worlds column on screen; a tap on its "Game Pages" tile opens that route's page. */
    @Test
    public void aSwipeBringsTheWorldsColumnAndItsTileOpensItsPage() throws Exception {
        AppDriver app = new AppDriver().start().home();
        // Closes whatever is labelled Close, then swipes across rv from x 310 to x 10 at y 200.
        // The coordinates are relative to rv, like the tap built below.
        app.steps("click:Close;wait:500;swipe:rv@310,200,10,200;wait:500", false);
        int[] at = AppDriver.onMain(() -> {
            View rv = app.find(app.foreground().getWindow().getDecorView(), "rv");
            // The column is found inside rv by view class, and its tile container by id.
            ViewGroup tiles = AppDriver.find(rv, WorldIPColumnView.class).findViewById(R.id.classify_content_item);
            // Index 1 picks the second tile, which the test relies on being the tile whose route
            // opens WorldPageDataActivity.
            View tile = tiles.getChildAt(1);
            int[] r = new int[2], t = new int[2];
            rv.getLocationInWindow(r);
            tile.getLocationInWindow(t);
            // Returns the tile's centre relative to rv's top-left, plus rv's size. For example, a
            // 200x100 tile at window (400, 900) with rv at (0, 600) gives (500, 350).
            return new int[]{t[0] - r[0] + tile.getWidth() / 2, t[1] - r[1] + tile.getHeight() / 2, rv.getWidth(), rv.getHeight()};
        });
        // The tile's centre must lie strictly inside rv; otherwise the swipe did not bring the
        // tile on screen and the tap would miss.
        assertTrue("tile at " + at[0] + "," + at[1] + " in " + at[2] + "x" + at[3], at[0] > 0 && at[0] < at[2] && at[1] > 0 && at[1] < at[3]);
        // Three seconds of driver wait let the route open its page before the foreground check.
        app.steps("tap:rv@" + at[0] + "," + at[1] + ";wait:3000", false);
        assertEquals(WorldPageDataActivity.class, app.foreground().getClass());
    }

    /** With 5 MB or less free, the start's cleanup does its disk work off the main thread, where Glide's disk cache and the SVGA cache are emptied. */
    @Test
    public void lowSpaceCleanupEmptiesTheSvgaCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SVGA file sits under cache/svga in the app's data directory, which is the parent of
        // filesDir.
        File svga = new File(app.getFilesDir().getParentFile(), "cache/svga/a.svga");
        // Because of &&, the assertion also fails if the directory already existed, since mkdirs
        // then returns false.
        assertTrue(svga.getParentFile().mkdirs() && svga.createNewFile());
        // Registers the data directory with 1000 blocks, 0 free and 0 available, so the cleanup
        // sees no free space and falls under its threshold.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        // init and doCleanup are called on the main thread, but the deletion happens on another
        // thread, hence the polling below.
        onMain(() -> { KidsLowSpaceCleanUtil.getInstance().init(app).doCleanup(); return null; });
        // Up to 50 ticks (about 5 s) for the file to disappear.
        for (int i = 0; i < 50 && svga.exists(); i++) tick();
        assertFalse(svga.exists());
    }

    /** The clock moves 100 ms while the app's network threads get 100 ms of real time. */
    private static void tick() throws InterruptedException {
        // idleFor moves the main looper's virtual clock and runs whatever becomes due. Background
        // threads don't follow that clock, which is why the real sleep follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }

    /**
     * Posts call to the main looper and blocks the test thread until it has run; an exception
     * thrown by call comes back from get wrapped in an ExecutionException. In instrumentation
     * looper mode the main looper has its own thread, so this wait does not deadlock.
     */
    private static <T> T onMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(Looper.getMainLooper()).post(task);
        return task.get();
    }
}
