package com.jalnoren.aiolos;

import com.jalnoren.aiolos.crypto.CryptoUtils;
import com.jalnoren.aiolos.device.CryptoKeyProvider;
import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.aiolos.event.PageTrackingManager;
import com.jalnoren.aiolos.event.TrackManager;
import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.utils.MetaDataManager;
import com.jalnoren.world.business.base.module.analysis.AiolosPao;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After consent /Plugin_Aiolos starts Aiolos and hands it the pages' starts and stops; at the home key the last page
 * stops, the session event joins the cache (files/aiolos) and EventLogic sends the cache to the collector (/event);
 * the stand-in takes it (status 1) and the cache is cleared. An uncaught exception that ExceptionManager uploads
 * (the runtime's finalizer watchdog timing out) joins the cache through MainApplication.reportException. The home's
 * welcome page view (WorldMainImpl.onResume → AiolosAnalysisManager.viewActivating) reaches Aiolos's page path. The
 * device init's OpenID reaches AiolosPao through the business header (BusinessXXTeaHeaderAspect). Aiolos
 * asks the switch service at its start (on for this app at the stand-in); back in the app, its exit (back on the home
 * past the exit popup) writes the page path, which goes to the collector with the events.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AiolosEventUploadTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeKeySendsTheCachedEventsToTheCollector() throws Exception {
        StandInServer.pageTrackingOn(MetaDataManager.getDefault().getString("and_aiolos_appkey", ""));
        // the start-time window in which nothing is sent stays fixed; on a loaded machine the home may come later
        AppDriver app = new AppDriver().start().steps("wait:8000", false).home();
        assertTrue(StandInServer.received().stream().noneMatch(p -> p.endsWith("/event")));
        assertEquals("欢迎页面", PageTrackingManager.getInstance().getLastScreenBean().getScreenName());
        assertEquals("standin-open-1", AiolosPao.Companion.getOpenID());
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(new Thread("FinalizerWatchdogDaemon"), new TimeoutException());
        app.until(() -> EventManager.getInstance().getCachedEvents().stream()
                .anyMatch(e -> e.contains(AiolosEvent.EXCEPTION.getEventCode())), 10000);
        assertTrue(EventManager.getInstance().getCachedEvents().stream()
                .anyMatch(e -> e.contains(AiolosEvent.EXCEPTION.getEventCode())));
        app.steps("home", false);
        app.until(() -> StandInServer.received().stream().anyMatch(p -> p.endsWith("/event"))
                && EventManager.getInstance().getCachedEvents().isEmpty(), 15000);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/event")));
        assertTrue(EventManager.getInstance().getCachedEvents().isEmpty());
        app.start().steps("wait:8000", false).home().steps("back;wait:300;back;wait:300;back;wait:5000", false);
        for (int i = 0; i < 60 && StandInServer.bodies("/event").stream().noneMatch(AiolosEventUploadTest::hasWelcomePage); i++) {
            app.steps("wait:500", false);
        }
        assertTrue(StandInServer.bodies("/event").stream().anyMatch(AiolosEventUploadTest::hasWelcomePage));
    }

    /** Tracks saved at two stops (two lines in track.cache) all go into the upload's "flow", as track objects. */
    @Test public void tracksOfEverySavedBatchAreRead() throws Exception {
        TrackManager tracks = TrackManager.getInstance();
        tracks.init(RuntimeEnvironment.getApplication(), "", "");
        tracks.clearTrackFile();
        tracks.addTrack("track-a", null, "aim");
        tracks.flushTracks();
        tracks.addTrack("track-b", null, "aim");
        tracks.flushTracks();
        JSONArray flow = tracks.readTracks();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flow.length(); i++) {
            names.add(flow.getJSONObject(i).getString("tr1"));
        }
        tracks.clearTrackFile();
        assertTrue(names.toString(), names.contains("track-a") && names.contains("track-b"));
    }

    private static boolean hasWelcomePage(byte[] body) {
        try {
            String json = CryptoUtils.decrypt(StandInServer.formData(body), CryptoKeyProvider.getKey());
            return String.valueOf(new JSONObject(json).optJSONArray("page")).contains("欢迎页面");
        } catch (Exception e) {
            return false;
        }
    }
}
