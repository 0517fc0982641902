package com.jalnoren.plugin.videool.activity;

import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnoren.analytics.point.SharjahEvent;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.world.activity.WorldRecentlyActivity;

import com.jalnoren.plugin.videool.R;

import java.util.Map;
import java.util.concurrent.Callable;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home's video album item (BaseItemView → VideoOlPao.toVideoAlbum → /Plugin_VideoOl/VideoOl) opens its album page with the
 * stand-in's videos. Robolectric's network is mobile data: the page asks the parental gate (VideoVerifyManager) before it plays;
 * the play start is reported to Sharjah; the page's control bar seeks the player; the played video joins the home's recent list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GameVideoActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @SuppressWarnings("unchecked")
    @Test public void homeAlbumItemAsksOnMobileDataThenPlaysItsVideos() throws Exception {
        // The remote config's developer switch lets Sharjah points report (the stand-in fetches nothing: set as a fetch would).
        java.lang.reflect.Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        ((Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance()))
                .put("world_kids_common_config", "{\"developer\":{\"sharjahEnable\":true}}");
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> {
            View item = app.find(app.foreground().getWindow().getDecorView(), "Counting Songs");
            while (!item.isClickable()) item = (View) item.getParent();
            return item.performClick();
        });
        app.until(() -> app.foreground() instanceof VerifyActivity, 10000);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        app.steps("click:layout_number_one;click:layout_number_nine;click:layout_number_eight;click:layout_number_zero", false);
        app.until(() -> AppDriver.onMain(() -> { // the album's list, then the first video's play address (a loaded machine takes longer)
            if (!(app.foreground() instanceof GameVideoActivity)) return false;
            RecyclerView list = app.foreground().findViewById(R.id.rv_video);
            PlayerView player = app.foreground().findViewById(R.id.player_view);
            return list.getChildCount() > 0 && player.getPlayer() != null && player.getPlayer().getCurrentMediaItem() != null;
        }), 30000);
        assertEquals(GameVideoActivity.class, app.foreground().getClass());
        String first = AppDriver.onMain(() -> {
            RecyclerView list = app.foreground().findViewById(R.id.rv_video);
            return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        });
        assertEquals("One, Two, Three", first);
        assertEquals("One, Two, Three", AppDriver.onMain(() -> ((TextView) app.foreground().findViewById(R.id.tv_title)).getText().toString()));
        Uri playing = AppDriver.onMain(() -> ((PlayerView) app.foreground().findViewById(R.id.player_view))
                .getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertEquals(Uri.parse(StandInServer.baseUrl() + "/files/video.mp4"), playing);
        // The play start goes to Sharjah (SharjahVideoPoint.playStart) and lands in its store.
        Callable<Boolean> reported = () -> SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> SharjahEvent.VIDEO_PLAY_START.getEventCode().equals(e.getEventCode())
                        && "6101".equals(e.getParams().get("mediaID")) && "6001".equals(e.getParams().get("AlbumID")));
        app.until(reported, 10000);
        assertTrue(reported.call());
        // The page's control bar (ControlBarLayout through GameVideoActivityControlBarCallback): letting go of its seek bar
        // moves the player there.
        long seeked = AppDriver.onMain(() -> {
            SeekBar bar = app.foreground().findViewById(R.id.bbsb);
            bar.setMax(60000);
            bar.setProgress(30000);
            java.lang.reflect.Field f = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
            f.setAccessible(true);
            ((SeekBar.OnSeekBarChangeListener) f.get(bar)).onStopTrackingTouch(bar);
            return ((PlayerView) app.foreground().findViewById(R.id.player_view)).getPlayer().getCurrentPosition();
        });
        assertEquals(30000, seeked);
        // The VIP lock: the album's paid video shows its lock (LockView) to a non-member, and a tap on it plays nothing:
        // the queue cancels it (error state), asks no play address and no gate.
        long asked = StandInServer.received().stream().filter(p -> p.endsWith("Media/PlayUrl")).count();
        AppDriver.onMain(() -> {
            RecyclerView list = app.foreground().findViewById(R.id.rv_video);
            assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_lock).getVisibility());
            assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_lock).getVisibility());
            return list.getChildAt(1).performClick();
        });
        app.steps("wait:1000", false);
        assertEquals(GameVideoActivity.class, app.foreground().getClass());
        assertEquals("Four, Five, Six", AppDriver.onMain(() -> ((TextView) app.foreground().findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(View.VISIBLE, (int) AppDriver.onMain(() -> app.foreground().findViewById(R.id.lay_error).getVisibility()));
        assertEquals(asked, StandInServer.received().stream().filter(p -> p.endsWith("Media/PlayUrl")).count());
        // A paid tap while the free video's play address is still on its way: that late answer plays nothing either.
        AppDriver.onMain(() -> {
            GameVideoActivity page = (GameVideoActivity) app.foreground();
            page.videoQueue.requestVideoInfo(page.videoQueue.getVideoList().get(0));
            return ((RecyclerView) page.findViewById(R.id.rv_video)).getChildAt(1).performClick();
        });
        app.steps("wait:2000", false);
        // The played video is kept in the play history: back on the home, the recent entry lists it.
        app.steps("back;wait:2000;click:entry_iv", false);
        app.until(() -> AppDriver.onMain(() -> app.foreground() instanceof WorldRecentlyActivity
                && app.find(app.foreground().getWindow().getDecorView(), "One, Two, Three") != null), 10000);
        assertEquals(WorldRecentlyActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "One, Two, Three"));
        assertNull(app.find(app.foreground().getWindow().getDecorView(), "Four, Five, Six"));
    }
}
