/*
 * Reaches the parent centre's contact tab through the home's settings icon and the gate's number
 * buttons, then taps the first contact icon. It expects the app's browser screen to open on the
 * configured site. The helper lastUrl finds the screen's WebView with the recursive find and asks
 * Robolectric's WebView shadow for the last URL it was told to load. The assertion therefore
 * checks what was loaded, not what a page rendered.
 */
package com.jalnoren.plugin.webview;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.plugin.webview.activity.CommonWebViewActivity;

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

/**
 * The web view from the app: through the parental gate, the parent centre's contact tab; its official-site icon opens the
 * app's browser screen (WebViewManager → /Plugin_WebView/WebView) on the server config's page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CommonWebViewTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void contactTabOpensTheOfficialSite() throws Exception {
        // Steps are separated by semicolons: click: names a view to press and wait: pauses for
        // that many milliseconds.
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv;wait:1000;click:layout_number_one;"
                + "click:layout_number_nine;click:layout_number_eight;click:layout_number_zero;wait:3000;click:rb_contact;wait:1000", false);
        AppDriver.onMain(() -> {
            // The contact list is found by its id name and cast to ViewGroup so that its children
            // can be indexed.
            ViewGroup icons = (ViewGroup) app.find(app.foreground().getWindow().getDecorView(), "contact_rv");
            // Child 0 is the first entry in adapter order, which the config fills with the site.
            return app.find(icons.getChildAt(0), "icon_iv").performClick(); // the config's site comes first
        });
        app.steps("wait:1000", false);
        assertTrue(app.foreground() instanceof CommonWebViewActivity);
        // The URL is read on the main thread because it walks the live view tree.
        assertEquals("https://www.kidsapp.example/", AppDriver.onMain(() -> lastUrl(app)));
    }

    /**
     * getLastLoadedUrl returns the latest URL passed to loadUrl on the shadowed WebView.
     */
    private static String lastUrl(AppDriver app) {
        return shadowOf(find((android.view.ViewGroup) app.foreground().getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Searches depth first in child order and returns the first WebView found, so an outer WebView
     * wins over any nested later one.
     */
    private static WebView find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View v = group.getChildAt(i);
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof android.view.ViewGroup) {
                // A null from a subtree only means "not here", so the loop goes on to the next
                // sibling.
                WebView w = find((android.view.ViewGroup) v);
                if (w != null) return w;
            }
        }
        // Reached only when no descendant is a WebView.
        return null;
    }
}
