package com.jalnoren.plugin.webview;

import android.webkit.WebView;

import com.jalnoren.plugin.webview.activity.CommonWebViewActivity;
import com.jalnoren.utils.route.KidsRouteUtil;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web link routed from the home opens the app's browser screen (through /Plugin_WebView/WebView) on that page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CommonWebViewTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void webRouteOpensTheBrowserOnThePage() throws Exception {
        String url = StandInServer.baseUrl() + "/files/plugins-page.html";
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        AppDriver.onMain(() -> { KidsRouteUtil.go(url); return null; });
        app.steps("wait:1000", false);
        assertTrue(app.foreground() instanceof CommonWebViewActivity);
        assertEquals(url, AppDriver.onMain(() -> lastUrl(app)));
    }

    private static String lastUrl(AppDriver app) {
        return shadowOf(find((android.view.ViewGroup) app.foreground().getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static WebView find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View v = group.getChildAt(i);
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof android.view.ViewGroup) {
                WebView w = find((android.view.ViewGroup) v);
                if (w != null) return w;
            }
        }
        return null;
    }
}
