/*
 * Brings the app to its home, sends the googlePay link through a RouteLinkClient named "game", and
 * checks that the route answers status 1 and puts VerifyActivity in front. Pressing back at the
 * gate must leave Main in front.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteLinkClient;

import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.world.activity.Main;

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

/** The pay route a game calls asks the parental gate first; leaving the gate unanswered pays nothing. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UiRouteHandlerTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /**
     * The link runs on the main thread through AppDriver.onMain, and the string that execute
     * returns is parsed as JSON so its status can be read.
     */
    private static JSONObject route(String url) throws Exception {
        return new JSONObject(AppDriver.onMain(() -> new RouteLinkClient("game").withUrl(url).execute()));
    }

    @Test public void payRouteAsksTheParentalGateAndBackPaysNothing() throws Exception {
        AppDriver app = new AppDriver().start().home();
        // Status 1 is the accepted answer; RouteUrlTest shows that 3 marks a link that can't be
        // parsed and 2 marks arguments that are not a JSON object.
        assertEquals(1, route("jalnoren://business/googlePay?{\"packageID\":\"p1\"}").getInt("status"));
        app.steps("wait:1000", false);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        // Back leaves the gate unanswered; Main in front one second later shows that no pay page
        // followed.
        app.steps("back;wait:1000", false);
        assertEquals(Main.class, app.foreground().getClass());
    }
}
