/*
 * Drives a push message through the app's messaging service and checks where its receipt and a new
 * token end up. The test first checks that the package's MESSAGING_EVENT intent resolves to
 * FirebaseMessageService. It then hands a RECEIVE intent to a Watched subclass built by
 * Robolectric, which records the RemoteMessage after the app's own handling has run. Next it waits
 * for the push_appreceived event in the Aiolos cache, sends the app home, and waits until
 * StandInServer has seen an /event upload and the cache is empty. Finally, a token given to
 * onNewToken is read back from a freshly built SharjahAESHeader.
 */
package com.jalnoren.plugin.firebase.message;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import com.google.firebase.messaging.RemoteMessage;
import com.jalnoren.aiolos.event.EventManager;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A push (the messaging library's RECEIVE intent, delivered as the system would) reaches FirebaseMessageService's
 * handling, and its receipt (Aiolos push_appreceived with the link's PushPlanID) joins the Aiolos cache and goes to
 * the collector (/event) at the home key; a new token (onNewToken) goes with Sharjah's uploads.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FirebaseMessageServiceTest {
    /**
     * Port 0 lets StandInServer take any free port; route() is called before any test starts the
     * app.
     */
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /**
     * Written by Watched after the app's handling returns, and read by the test once the
     * main-thread block has finished, so it is null until a message has been handled.
     */
    static RemoteMessage received;

    /** The app's service, watched for the message its handling is given. */
    public static class Watched extends FirebaseMessageService {
        @Override public void onMessageReceived(RemoteMessage remoteMessage) {
            // The app's handling runs first, so its Aiolos receipt is already recorded when the
            // message is stored.
            super.onMessageReceived(remoteMessage);
            received = remoteMessage;
        }
    }

    @Test public void pushMessageReachesTheService() throws Exception {
        AppDriver app = new AppDriver().start().home();
        // Limiting the intent to the app's own package means only services declared in this
        // manifest can match.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.foreground().getPackageName());
        List<ResolveInfo> found = app.foreground().getPackageManager().queryIntentServices(push, 0);
        assertEquals(FirebaseMessageService.class.getName(), found.get(0).serviceInfo.name);
        // The extras become the RemoteMessage's data map; the url's PushPlanID value 42 is what
        // the receipt event is later expected to carry as ea1.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m1").putExtra("url", "jalnoren://open?PushPlanID=42");
        AppDriver.onMain(() -> {
            // handleIntent is the messaging library's entry point, so the intent reaches
            // Watched.onMessageReceived as a real delivery would.
            Robolectric.buildService(Watched.class).create().get().handleIntent(message);
            return null;
        });
        assertEquals("jalnoren://open?PushPlanID=42", received.getData().get("url"));
        // The receipt is written to the cache asynchronously, so the test polls for it for up to
        // 10 s before asserting.
        app.until(() -> EventManager.getInstance().getCachedEvents().stream()
                .anyMatch(e -> e.contains("\"eid\":\"push_appreceived\"") && e.contains("\"ea1\":\"42\"")), 10000);
        assertTrue(EventManager.getInstance().getCachedEvents().stream()
                .anyMatch(e -> e.contains("\"eid\":\"push_appreceived\"") && e.contains("\"ea1\":\"42\"")));
        app.steps("home", false);
        // Going home triggers the upload; the test waits for both the server hit and the emptied
        // cache, because the cache is cleared only after the send.
        app.until(() -> StandInServer.received().stream().anyMatch(p -> p.endsWith("/event"))
                && EventManager.getInstance().getCachedEvents().isEmpty(), 15000);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/event")));
        assertTrue(EventManager.getInstance().getCachedEvents().isEmpty());
        // A new token goes with Sharjah's uploads (their AES header's Token and TokenType).
        AppDriver.onMain(() -> {
            Robolectric.buildService(FirebaseMessageService.class).create().get().onNewToken("t1");
            return null;
        });
        Map<String, String> header = new HashMap<>();
        // appendOrEditParam fills the given map with the header fields, which should now include
        // the token stored by onNewToken.
        new SharjahAESHeader().appendOrEditParam(header);
        assertEquals("t1", header.get("Token"));
        assertEquals("1000", header.get("TokenType"));
    }
}
