/*
 * Feeds one BaseDownloadInfo, with its url and file path set, through the start, finish, error and
 * cancel callbacks of each of the five listeners DownloadManager$2 to DownloadManager$6. The test
 * passes when none of the twenty calls throws.
 */
package com.jalnoren.plugin.base.utils.downloadutils;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugin.base.interfaces.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Plugin-base's converting download listeners take each event (start, finish, error, cancel) without throwing. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerListenersTest {
    @Test public void eachEventIsTakenWithoutAnError() {
        BaseDownloadInfo info = new BaseDownloadInfo();
        info.setUrl("http://127.0.0.1/files/game-puzzle.zip");
        info.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/game-puzzle.zip").getPath());
        for (DownloadListener listener : new DownloadListener[]{new DownloadManager$2(), new DownloadManager$3(),
                new DownloadManager$4(), new DownloadManager$5(), new DownloadManager$6()}) {
            // All four events go to the same info in this order, so each listener still gets an
            // error and a cancel after it has already seen a finish.
            listener.onStart(info);
            listener.onFinish(info);
            listener.onError(info, 1, "failed");
            listener.onCancel(info);
        }
    }
}
