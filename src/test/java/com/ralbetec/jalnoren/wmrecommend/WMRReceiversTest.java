package com.ralbetec.jalnoren.wmrecommend;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.StatsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommend SDK's manifest receivers, sent what the system sends: a clicked recommendation whose package is added
 * is told to its host as installed (7) and its install is queued for the report; a tap on the download notification
 * opens the system's downloads list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WMRReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a broadcast on the main thread, as the system delivers it, and waits until the receivers have run. */
    private void send(Intent intent) throws Exception {
        AppDriver.onMain(() -> { app.sendBroadcast(intent); return null; });
        AppDriver.onMain(() -> null);
    }

    /**
     * Delivers a broadcast that carries data to the receivers its manifest filters (data scheme included) resolve to, as
     * the system does; Robolectric registers manifest receivers by their actions only, so sendBroadcast misses them.
     */
    private void deliver(Intent intent) throws Exception {
        for (ResolveInfo found : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.activityInfo.name).newInstance();
            AppDriver.onMain(() -> { receiver.onReceive(app, intent); return null; });
        }
    }

    @Test public void addedPackageOfAClickedRecommendationIsReportedInstalled() throws Exception {
        RecommendsBean bean = new Gson().fromJson("{\"packageNameKey\":\"com.example.game\",\"appName\":\"Game\"}", RecommendsBean.class);
        ClickActionManager clicks = ClickActionManager.getInstance();
        clicks.recommendsList.add(bean);
        List<Object> told = new ArrayList<>();
        clicks.callbackMap.put(bean.toString(), (state, info) -> { told.add(state); told.add(info); });

        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));

        assertEquals(7, told.get(0));
        assertEquals("com.example.game", ((Map<?, ?>) told.get(1)).get("appKey"));
        assertEquals(2, told.size());
        assertEquals(bean, StatsReporter.getInstance().pendingStats.get(0).first);
    }

    @Test public void downloadNotificationTapOpensTheDownloadsList() throws Exception {
        send(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
