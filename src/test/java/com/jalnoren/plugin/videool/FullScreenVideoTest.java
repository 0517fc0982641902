package com.jalnoren.plugin.videool;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import org.json.JSONObject;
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

/**
 * A game's video: its route (the engine's native side hands it to PlatformSystem.openProtocol) goes through the route
 * table's video module (VideoOlPao.playVideo → /Plugin_VideoOl/VideoOl) and plays full screen from the stand-in's URL.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FullScreenVideoTest {
    /**
     * The server must be routed before any test builds links from baseUrl(), so it is set up once
     * before every test in the class.
     */
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void gameVideoPlaysTheStandInUrl() throws Exception {
        // The address is built from the server's base URL so it can be compared exactly with the
        // player's media item later.
        String url = StandInServer.baseUrl() + "/files/video.mp4";
        // The long wait lets the app finish starting before any route is opened.
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        // The JSON object's text follows the '?' directly, so the query carries raw JSON rather
        // than key=value pairs.
        String link = "jalnoren://video/playVideo?" + new JSONObject().put("videoPath", url);
        // openProtocol answers with a JSON string, and a status of 1 means the route was accepted.
        assertEquals(1, new JSONObject(AppDriver.onMain(() -> PlatformSystem.openProtocol(link))).getInt("status"));
        app.steps("wait:1000", false);
        assertEquals(FullScreenVideoActivity.class, app.foreground().getClass());
        // The URI comes from the player's current MediaItem, so this checks what the player
        // actually loaded, not what the screen shows.
        Uri playing = AppDriver.onMain(() -> ((PlayerView) app.foreground().findViewById(R.id.player_view))
                .getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertEquals(Uri.parse(url), playing);
    }

    @Test public void videoListWithNoAddressShowsTheErrorPageWithoutTheLoading() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        // The link gives an appKey and a category but no video address.
        String link = "jalnoren://video/playSpecifiedVideo?" + new JSONObject().put("appKey", "k").put("category", "c");
        AppDriver.onMain(() -> PlatformSystem.openProtocol(link));
        app.steps("wait:3000", false);
        // After three seconds the error layout must be visible and the loading layout gone, so a
        // spinner left over the error fails the test.
        assertEquals(View.VISIBLE, app.foreground().findViewById(R.id.lay_error).getVisibility());
        assertEquals(View.GONE, app.foreground().findViewById(R.id.lay_loading).getVisibility());
    }
}
