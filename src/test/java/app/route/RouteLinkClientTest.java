package app.route;

import com.jalnoren.utils.route.KidsRouteUtil;
import com.ralbetec.jalnoren.world.activity.area.WorldAreaDataActivity;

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

/** A route URL, as a game calls it, reaches its handler and its answer comes back; a bad URL or unknown api answers its error. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteLinkClientTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static JSONObject route(String url) throws Exception {
        return new JSONObject(AppDriver.onMain(() -> new RouteLinkClient("game").withUrl(url).execute()));
    }

    /** ARouter starts once per process and keeps the first Application; tests in one JVM each make a new one. */
    static void pointARouterAtThisApp() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test public void routeReachesItsHandlerAndAnswers() throws Exception {
        AppDriver app = new AppDriver().start().home();
        pointARouterAtThisApp();
        JSONObject answer = route("jalnoren://base/getPackageName");
        assertEquals(1, answer.getInt("status"));
        assertEquals("\"" + app.foreground().getPackageName() + "\"", answer.getString("data"));
        assertEquals(404, route("jalnoren://base/noSuchApi").getInt("status"));
        assertEquals(3, route("jalnoren://base").getInt("status"));

        // A game's world route opens the area page (/kids/activity/world_area_data) it names.
        assertEquals(1, route("jalnoren://world/gotoArea?{\"id\":\"1\"}").getInt("status"));
        app.until(() -> app.foreground() instanceof WorldAreaDataActivity, 10000);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());

        // The same link as a home item or logo route (KidsRouteUtil → JalnoRenRouteHandler → the web-view plugin).
        app.steps("back;wait:1000", false);
        AppDriver.onMain(() -> { KidsRouteUtil.go("jalnoren://world/gotoArea?{\"id\":\"1\"}"); return null; });
        app.until(() -> app.foreground() instanceof WorldAreaDataActivity, 10000);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
    }
}
