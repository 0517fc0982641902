package com.jalnoren.plugin.adbase.h5;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.plugin.webview.utils.BaseJsOperation;
import com.ralbetec.jalnoren.world.activity.Main;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad's in-app H5 page (started as an ad click starts it) shows its title and loads its link, its page's route links reach the route table; close returns to the app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InAppH5ActivityTest {
    /**
     * Started once for the class; the page link below is built from its baseUrl, so it has to run
     * before the test.
     */
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void h5PageLoadsTheAdLinkAndCloses() throws Exception {
        String url = StandInServer.baseUrl() + "/files/plugins-page.html";
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        // The param travels under InAppH5Param.EXTRA_KEY, the way an ad click starts the page; the
        // app is started first so that closing the page lands on Main.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), InAppH5Activity.class)
                .putExtra(InAppH5Param.EXTRA_KEY, new InAppH5Param("Ad page", url, true, true)));
        app.steps("wait:1000", false);
        InAppH5Activity page = (InAppH5Activity) app.foreground();
        assertEquals("Ad page", AppDriver.onMain(() -> ((TextView) app.find(page.getWindow().getDecorView(), "toolbar_title")).getText().toString()));
        // ShadowWebView records the URL last handed to the WebView's load call, so this matches
        // only if the page loaded exactly the param's link.
        assertEquals(url, AppDriver.onMain(() -> shadowOf(find((ViewGroup) page.getWindow().getDecorView())).getLastLoadedUrl()));
        // The page's bridge ("activity") hands a route link to the app's route table and gets its answer.
        BaseJsOperation bridge = (BaseJsOperation) AppDriver.onMain(() -> shadowOf(find((ViewGroup) page.getWindow().getDecorView())).getJavascriptInterface("activity"));
        JSONObject answer = new JSONObject(AppDriver.onMain(() -> bridge.openProtocol("jalnoren://base/getPackageName")));
        // The answer's data field holds the package name JSON-encoded, hence the quotes around the
        // expected value.
        assertEquals("\"" + page.getPackageName() + "\"", answer.getString("data"));

        app.steps("click:iv_page_close;wait:1000", false);
        assertEquals(Main.class, app.foreground().getClass());
    }

    /**
     * Depth-first search in child order: a nested group is searched fully before its later
     * siblings, the first WebView met is returned, and null comes back when the tree holds none.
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
