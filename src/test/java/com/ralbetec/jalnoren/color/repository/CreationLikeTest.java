package com.ralbetec.jalnoren.color.repository;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.manager.CreationManager;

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

/** A creation's like (the like button's MainCommunityRepository.handleLikeAction) counts at once and stays when the server takes it; when the request fails it is taken back. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CreationLikeTest {
    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static long likes(String creationId) {
        return CreationManager.INSTANCE.getLikeNumOrElse(creationId, -1L);
    }

    private static void like(AppDriver app, String creationId) throws Exception {
        CreationManager.INSTANCE.tempUpdateLikeNum(creationId, 10L);
        AppDriver.onMain(() -> { MainCommunityRepository.INSTANCE.handleLikeAction(creationId, true, false); return null; });
        assertEquals(11L, likes(creationId));
        app.steps("wait:2000", false);
    }

    @Test public void aLikeStaysWhenTakenAndIsUndoneWhenItFails() throws Exception {
        AppDriver app = new AppDriver().launchColourPart().steps("wait:3000", false);
        like(app, "rule-taken");
        assertEquals(11L, likes("rule-taken"));

        StandInServer.stop();
        like(app, "rule-failed");
        assertEquals(10L, likes("rule-failed"));
        assertEquals(10L, CreationManager.INSTANCE.getUserLikeNumOrElse("rule-failed", -1L));
    }
}
