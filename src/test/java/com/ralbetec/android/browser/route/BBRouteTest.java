package com.ralbetec.android.browser.route;

import org.json.JSONObject;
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

/** A web page's route (BBRoute) reaches its route table and answers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BBRouteTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static JSONObject route(String url) throws Exception {
        BBRoute route = new BBRoute();
        route.handleUrl(url);
        return new JSONObject(AppDriver.onMain(route::executeRoute));
    }

    @Test public void pageRouteReachesItsTableAndAnswers() throws Exception {
        new AppDriver().start().steps("wait:3000", false);
        JSONObject answer = route("jalnoren://base/isTablet");
        assertEquals(1, answer.getInt("status"));
        assertEquals("false", answer.getString("data"));
    }
}
