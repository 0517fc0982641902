/*
 * Drives DownloadManager2's package instance against StandInServer's /files/game-puzzle.zip and
 * waits on a latch that every ending callback releases. The first test checks that the zip lands
 * at its target path, then starts PackageDownForegroundService by hand and reads its foreground
 * notification from the Robolectric shadow. The second test seeds five partial bytes and a paused
 * record, then checks that a full answer replaces those bytes.
 */
package com.jalnoren.download;

import android.app.Notification;
import android.content.Intent;

import com.jalnoren.base.PackageDownNotifyActivity;
import com.jalnoren.download.helper.PackageDownForegroundService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A package download through DownloadManager2 lands the file; the download service posts its notification. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DownloadManager2Test {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void packageLandsAndServiceNotifies() throws Exception {
        new AppDriver().start().steps("wait:3000", false);
        // The target sits under files/dl, and the landed file's path must equal it exactly.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/game-puzzle.zip");
        PackageDownloadInfo info = new PackageDownloadInfo(StandInServer.baseUrl() + "/files/game-puzzle.zip");
        info.setTargetUrl(target.getPath());
        info.setDestFileMd5("");
        // One count, so the first ending callback (finish, failure, cancel or pause) ends the
        // wait; onProgress never counts down.
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the file back, since a local it
        // captures must be effectively final.
        File[] landed = new File[1];
        DownloadManager2.getPackageInstance().startDownload(info, new DownloadCallback() {
            @Override public void onFinish(PackageDownloadInfo i, File file) { landed[0] = file; done.countDown(); }
            // Failure, cancel and pause release the latch too, so the test doesn't sit out the
            // full 30 s; landed[0] then stays null and the path check below fails on it.
            @Override public void onFailure(String message, int code) { done.countDown(); }
            @Override public void onProgress(long progress, long total) { }
            @Override public void onCancel(PackageDownloadInfo i) { done.countDown(); }
            @Override public void onPause(PackageDownloadInfo i) { done.countDown(); }
        });
        // If this is false, no ending callback came within 30 s.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(target.getPath(), landed[0].getPath());
        // Opening the file as a ZipFile proves the bytes form a readable archive with at least one
        // entry, not just a file with the right name.
        try (ZipFile zip = new ZipFile(target)) {
            assertTrue(zip.size() > 0);
        }

        // From API 31 the app leaves the service to the system; started as the system would:
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PackageDownForegroundService.class)
                .putExtra(PackageDownForegroundService.EXTRA_FILE_DOWN_FINISHED, true);
        // The service is built and started on the main thread through Robolectric's controller;
        // startCommand(0, 1) passes flags 0 and start id 1.
        PackageDownForegroundService service = AppDriver.onMain(() ->
                Robolectric.buildService(PackageDownForegroundService.class, start).create().startCommand(0, 1).get());
        // The shadow keeps what startForeground was last given, so the notification can be checked
        // without a status bar.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(PackageDownForegroundService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(android.R.drawable.stat_sys_download_done, n.getSmallIcon().getResId());
        // The content intent's saved component shows that a tap opens PackageDownNotifyActivity,
        // which PackageDownNotifyTest then follows back to Main.
        assertEquals(PackageDownNotifyActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A resumed download that the server answers with 200 and the whole file (it ignores Range) replaces the partial bytes. */
    @Test public void resumeAnsweredInFullKeepsOnlyTheFullBody() throws Exception {
        new AppDriver().start().steps("wait:3000", false);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/game-puzzle-resumed.zip");
        // The ?resumed=1 query gives this run a URL key of its own in the downloading map, apart
        // from the first test's.
        String url = StandInServer.baseUrl() + "/files/game-puzzle.zip?resumed=1";
        // Creates the target's folder before the partial cache file is written.
        target.getParentFile().mkdirs();
        // Five 'X' bytes at getCachePath(target) play the partial download; if they were kept, the
        // finished file would begin with "XX" rather than "PK".
        try (FileOutputStream partial = new FileOutputStream(DownloadManager2.getCachePath(target.getPath()))) {
            partial.write("XXXXX".getBytes("US-ASCII"));
        }
        // the record an earlier, paused run left: 5 bytes of a 1 MB file
        PackageDownloadInfo earlier = new PackageDownloadInfo(url);
        earlier.setTargetUrl(target.getPath());
        // Progress 5 matches the five bytes written, and the total of 1 << 20 is 1,048,576 bytes.
        earlier.setProgress(5);
        earlier.setTotal(1 << 20);
        // Keyed by the same URL, so startDownload finds the earlier run's record when the new
        // request arrives.
        DownloadManager2.getPackageInstance().getDownloadingMap().put(url, earlier);
        PackageDownloadInfo info = new PackageDownloadInfo(url);
        info.setTargetUrl(target.getPath());
        info.setDestFileMd5("");
        CountDownLatch done = new CountDownLatch(1);
        File[] landed = new File[1];
        DownloadManager2.getPackageInstance().startDownload(info, new DownloadCallback() {
            @Override public void onFinish(PackageDownloadInfo i, File file) { landed[0] = file; done.countDown(); }
            @Override public void onFailure(String message, int code) { done.countDown(); }
            @Override public void onProgress(long progress, long total) { }
            @Override public void onCancel(PackageDownloadInfo i) { done.countDown(); }
            @Override public void onPause(PackageDownloadInfo i) { done.countDown(); }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(target.getPath(), landed[0].getPath());
        // Only the first two bytes are read: a zip begins with "PK", while kept partial bytes
        // would put "XX" there.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(target)) {
            assertEquals(2, in.read(head));
        }
        assertEquals("PK", new String(head, "US-ASCII"));
    }
}
