/*
 * Sends a game route link through PlatformSystem.openProtocol and checks which page the app shows.
 * The link's query is a JSON object with url, ids and ad. The tests expect status 1,
 * YoutubeWebViewActivity in front, and a WebView whose last loaded URL is the url with ids
 * appended: with ? when the url has no query, with & when it has one. The private find helper
 * walks the decor view tree depth-first to reach that WebView.
 */
package com.jalnoren.plugin.youtubevideo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralbetec.jalnoren.world.activity.Main;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A game's route `world/youTubeVideo` (the engine hands it to PlatformSystem.openProtocol; RouteActionDispatcher → /Plugin_WebView/WebView) opens the YouTube page on the
 *  link with the video ids; its back button closes it and the home is back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class YoutubeRouteTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void youtubeRouteOpensThePageWithTheIds() throws Exception {
        // The eight-second wait lets the app finish starting before the route is sent.
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        String page = StandInServer.baseUrl() + "/files/plugins-page.html";
        // The query is the JSON text itself, e.g.
        // {"url":"<base>/files/plugins-page.html","ids":"v1","ad":0} after the ? of the link.
        String link = "jalnoren://world/youTubeVideo?" + new JSONObject().put("url", page).put("ids", "v1").put("ad", 0);
        // openProtocol returns a JSON string, which is parsed to read status.
        JSONObject answer = new JSONObject(AppDriver.onMain(() -> PlatformSystem.openProtocol(link)));
        assertEquals(1, answer.getInt("status"));
        app.steps("wait:1000", false);
        assertEquals(YoutubeWebViewActivity.class, app.foreground().getClass());
        // Robolectric's WebView shadow records the last URL given to loadUrl; the WebView is
        // looked up in the current decor view on the main thread.
        assertEquals(page + "?ids=v1", AppDriver.onMain(() -> shadowOf(find((ViewGroup) app.foreground().getWindow().getDecorView())).getLastLoadedUrl()));

        // back_iv closes the YouTube page, so Main must be in front again.
        app.steps("click:back_iv;wait:500", false);
        assertEquals(Main.class, app.foreground().getClass());
    }

    @Test public void youtubeRouteAddsTheIdsToALinkWithAQuery() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        // This url already carries ?x=1, so the ids must join with &, giving
        // <base>/files/plugins-page.html?x=1&ids=v1.
        String page = StandInServer.baseUrl() + "/files/plugins-page.html?x=1";
        String link = "jalnoren://world/youTubeVideo?" + new JSONObject().put("url", page).put("ids", "v1").put("ad", 0);
        AppDriver.onMain(() -> PlatformSystem.openProtocol(link));
        app.steps("wait:1000", false);
        assertEquals(page + "&ids=v1", AppDriver.onMain(() -> shadowOf(find((ViewGroup) app.foreground().getWindow().getDecorView())).getLastLoadedUrl()));
    }

    /**
     * Depth-first search: children are checked in order and the first WebView met is returned, and
     * a nested group is searched before its later siblings; null means the tree holds none.
     */
    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof ViewGroup) {
                WebView w = find((ViewGroup) v);
                if (w != null) return w;
            }
        }
        return null;
    }
}
