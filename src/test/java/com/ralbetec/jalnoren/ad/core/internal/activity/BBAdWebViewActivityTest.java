package com.ralbetec.jalnoren.ad.core.internal.activity;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad core's agreement page opens in its web view with the page's extras on the JS bridge. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BBAdWebViewActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test
    public void agreementPageOpens() throws Exception {
        String url = "https://agreement.example/OssFileCache/resources/agreement_template/PA202308130001.html";
        // Three seconds of driver wait let the app's start settle before the page is opened.
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        AppDriver.onMain(() -> {
            // Opened from the application context; the extras are a JSON text handed over
            // unchanged.
            BBAdWebViewActivity.openWeb(RuntimeEnvironment.getApplication(), url, "{\"lang\":\"en\"}");
            return null;
        });
        app.steps("wait:500", false);
        BBAdWebViewActivity page = (BBAdWebViewActivity) app.foreground();
        WebView web = page.mWebView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The object registered under "AndroidService" must be the activity itself for this cast
        // to pass, and its getExtras must return what openWeb was given.
        assertEquals("{\"lang\":\"en\"}", ((BBAdWebViewActivity) shadowOf(web).getJavascriptInterface("AndroidService")).getExtras());
    }

    @Test
    public void certificateWarningClosedByBackCancelsTheLoad() throws Exception {
        String url = "https://agreement.example/OssFileCache/resources/agreement_template/PA202308130001.html";
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        AppDriver.onMain(() -> {
            BBAdWebViewActivity.openWeb(RuntimeEnvironment.getApplication(), url, "{}");
            return null;
        });
        app.steps("wait:500", false);
        BBAdWebViewActivity page = (BBAdWebViewActivity) app.foreground();
        // A one-element array, so the anonymous handler can record the call while capturing only
        // an effectively final local.
        boolean[] cancelled = {false};
        AppDriver.onMain(() -> {
            SslErrorHandler handler = new SslErrorHandler() {
                @Override
                public void cancel() {
                    cancelled[0] = true;
                }
            };
            // SSL_UNTRUSTED with a throwaway certificate; the names and dates only need to build a
            // valid SslCertificate.
            SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), url);
            // Calls the client directly, as a WebView would on a bad certificate; the client is
            // expected to show a warning dialog.
            shadowOf(page.mWebView).getWebViewClient().onReceivedSslError(page.mWebView, handler, error);
            return null;
        });
        app.steps("wait:500", false);
        AppDriver.onMain(() -> {
            // The latest dialog is taken to be the certificate warning; back on it must cancel the
            // handler and finish the page.
            ShadowDialog.getLatestDialog().onBackPressed();
            return null;
        });
        app.steps("wait:500", false);
        assertTrue(cancelled[0]);
        assertTrue(page.isFinishing());
    }
}
