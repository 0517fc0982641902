package com.jalnoren.plugin.base.plugins.pao;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugin.base.interfaces.DownloadListener;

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

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plugin-base's listener download: a running download's progress never reaches the listener as its finish. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DownloadManagerPaoTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void progressComesAsRunningAndTheEndOnce() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:3000", false);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/pao-puzzle.zip");
        // Copy-on-write, so the stream inside until and the asserts can iterate while callbacks
        // append.
        List<String> events = new CopyOnWriteArrayList<>();
        DownloadManagerPao.enqueueDownload(StandInServer.baseUrl() + "/files/game-puzzle.zip", "Puzzle", target.getPath(), "", "",
                new DownloadListener() {
                    @Override public void onStart(BaseDownloadInfo info) { events.add("running " + info.getDownloadState()); }
                    @Override public void onError(BaseDownloadInfo info, int errCode, String errMsg) { events.add("error"); }
                    // The end of the download is expected through onCancel, so it is recorded as
                    // done rather than as a cancel.
                    @Override public void onCancel(BaseDownloadInfo info) { events.add("done " + info.getDownloadState()); }
                    @Override public void onFinish(BaseDownloadInfo info) { events.add("finish " + info.getDownloadState()); }
                });
        // Stops on an error as well as on done, so a failed download fails the asserts below
        // instead of waiting out the 30000 ms.
        app.until(() -> events.stream().anyMatch(e -> e.startsWith("done") || e.equals("error")), 30000);
        assertTrue(events.toString(), events.contains("running 1"));
        // The end must be the last event: anything recorded after it, or an error in its place,
        // fails here, with the whole list as the message.
        assertEquals(events.toString(), "done 5", events.get(events.size() - 1));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("finish")));
    }
}
