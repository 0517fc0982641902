/*
 * Starts the app, waits for Aiolos's device-init info, then stops the StandInServer and records an
 * OfflineTap event through BBSharjahAnalysis. An upload made while the server is down must leave
 * that event in sharjah.db. After the server restarts on the same port, a second upload must add
 * an ActionData/EventData request and remove the event. The upload helper waits while
 * ProcessControl reports the presenter's lock as enabled, before and after calling uploadBehavior,
 * so the two uploads do not overlap.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sharjah's event upload (ActionData/EventData) that cannot reach the server leaves the stored events in sharjah.db and
 * frees the upload, so the next upload sends them and, the server having taken them, they leave the store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UserBehaviorUploadFailureTest {
    /**
     * ProcessControl is queried with the presenter's class name as the lock key.
     */
    static final String LOCK = UserBehaviorPresenterImpl.class.getName();

    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void eventsStayWhenTheUploadFailsAndGoWithTheNext() throws Exception {
        AppDriver app = new AppDriver().start().home();
        app.until(() -> AiolosAssistHelper.getDeviceInitInfo() != null && !AiolosAssistHelper.getDeviceInitInfo().isEmpty(), 15000); // Aiolos's device init answered
        assertFalse(AiolosAssistHelper.getDeviceInitInfo().isEmpty());
        UserBehaviorPresenterImpl presenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
        // The port is kept so the server comes back at the same address the app already uses.
        int port = StandInServer.port();

        StandInServer.stop(); // no network
        BBSharjahAnalysis.getInstance().customReport("OfflineTap", Collections.emptyMap());
        upload(app, presenter);
        assertTrue(stored());

        // EventData requests counted before the second upload; a larger count afterwards shows
        // that a new request was taken.
        long sent = uploads();
        StandInServer.start(port);
        upload(app, presenter);
        assertTrue(uploads() > sent);
        assertFalse(stored());
    }

    static void upload(AppDriver app, UserBehaviorPresenterImpl presenter) throws Exception {
        // Waits up to 50 × 200 ms, about 10 seconds, for an earlier upload to release the lock.
        for (int i = 0; i < 50 && ProcessControl.getInstance().isEnabled(LOCK); i++) app.steps("wait:200", false);
        presenter.uploadBehavior(false);
        // The pause comes before the second wait, so that loop sees the lock this upload holds
        // rather than a lock not yet taken.
        app.steps("wait:500", false);
        for (int i = 0; i < 50 && ProcessControl.getInstance().isEnabled(LOCK); i++) app.steps("wait:200", false);
    }

    static long uploads() {
        // Counts the received request paths that end in ActionData/EventData.
        return StandInServer.received().stream().filter(p -> p.endsWith("ActionData/EventData")).count();
    }

    static boolean stored() {
        // True while an entry with event code OfflineTap remains in the store.
        return SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream().anyMatch(e -> "OfflineTap".equals(e.getEventCode()));
    }
}
