package com.ralbetec.jalnoren.color.repository;

import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor;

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

/** A creation's like (the like button's MainCommunityRepository.handleLikeAction) is stored and stays when the server takes it; when the request fails it is taken back. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CreationLikeTest {
    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static Object liked(String creationId) {
        // Reads the stored like state, keyed by the creation id as suffix; assertEquals compares
        // it with a boxed Boolean.
        return KidsSpUtil.getValueBySuffix(SpKeyColor.CommunityLickState, creationId);
    }

    private static void like(AppDriver app, String creationId) throws Exception {
        AppDriver.onMain(() -> { MainCommunityRepository.INSTANCE.handleLikeAction(creationId, true, false); return null; });
        // The wait lets the request and its result handling finish before anything is read.
        app.steps("wait:2000", false);
    }

    @Test public void aLikeStaysWhenTakenAndIsUndoneWhenItFails() throws Exception {
        AppDriver app = new AppDriver().launchColourPart().steps("wait:3000", false);
        like(app, "rule-taken");
        assertEquals(true, liked("rule-taken"));

        // With the server gone, this like's request fails, so its stored state must end false.
        StandInServer.stop();
        like(app, "rule-failed");
        assertEquals(false, liked("rule-failed"));
    }

    @Test public void aLikeAfterAnUnlikeReachesTheServer() throws Exception {
        // The server is started again because the first test may have stopped it.
        StandInServer.start(0);
        StandInServer.route();
        AppDriver app = new AppDriver().launchColourPart().steps("wait:3000", false);
        like(app, "rule-again");
        AppDriver.onMain(() -> { MainCommunityRepository.INSTANCE.handleLikeAction("rule-again", false, false); return null; });
        app.steps("wait:2000", false);
        like(app, "rule-again");
        // Two paths: one for each of the two likes.
        assertEquals(2, StandInServer.received().stream().filter(p -> p.endsWith("Paint/Like")).count());
    }
}
