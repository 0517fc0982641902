package com.jalnoren.plugin.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.plugin.webview.activity.BaseWebViewActivity;
import com.jalnoren.utils.route.KidsRouteUtil;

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
import static org.robolectric.Shadows.shadowOf;

/** A web page's route, as its JS bridge sends it, that the app's route table lacks reaches the web plugin's world table. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WebRouteTablesTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void pageRouteReachesTheWorldTable() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { KidsRouteUtil.go(StandInServer.baseUrl() + "/files/plugins-page.html"); return null; });
        app.steps("wait:1000", false);
        BaseWebViewActivity.WebJsBridge bridge = AppDriver.onMain(() ->
                (BaseWebViewActivity.WebJsBridge) shadowOf(find((ViewGroup) app.foreground().getWindow().getDecorView())).getJavascriptInterface("activity"));
        // The user-centre domain a page asks for is the release one of the stand-in's region "local" (no develop switch is on).
        JSONObject answer = new JSONObject(AppDriver.onMain(() -> bridge.openProtocol("jalnoren://account/getUserCenterDomain")));
        assertEquals("\"https://udb-local.kidsapp.example/\"", answer.getString("data"));
        answer = new JSONObject(AppDriver.onMain(() -> bridge.openProtocol("jalnoren://world/showRemoveAdPackage?{\"source\":\"web\"}")));
        assertEquals(1, answer.getInt("status"));
        app.steps("wait:1000", false);
        assertEquals("RemoveAdPopActivity", app.foreground().getClass().getSimpleName());

        // A route the world table hands to the host's web router (plugin-base WebViewRouter) opens the area page.
        app.steps("back;wait:1000", false);
        answer = new JSONObject(AppDriver.onMain(() -> bridge.openProtocol("jalnoren://world/openArea?{\"areaId\":\"1\"}")));
        assertEquals(1, answer.getInt("status"));
        app.steps("wait:1000", false);
        assertEquals("WorldAreaDataActivity", app.foreground().getClass().getSimpleName());

        // A page's video album link (the world table → the web router → the video plugin) opens the album page (on mobile data its player asks the parents' gate first).
        answer = new JSONObject(AppDriver.onMain(() -> bridge.openProtocol("jalnoren://world/openVideoAlbum?{\"albumId\":6001}")));
        assertEquals(1, answer.getInt("status"));
        app.steps("wait:1000;click:layout_number_one;click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:3000", false);
        assertEquals("GameVideoActivity", app.foreground().getClass().getSimpleName());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }
}
