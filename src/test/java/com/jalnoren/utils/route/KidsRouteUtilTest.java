package com.jalnoren.utils.route;

import com.ralbetec.jalnoren.world.activity.area.WorldAreaDataActivity;
import com.ralbetec.jalnoren.world.activity.page.WorldPageDataActivity;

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

/** A home item's route (as BaseItemView and the logo hand it to KidsRouteUtil) opens the /kids/activity/world_* page it names. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class KidsRouteUtilTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** ARouter starts once per process and keeps the first Application; tests in one JVM each make a new one. */
    static void pointARouterAtThisApp() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test public void homeItemRoutesOpenTheWorldPages() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        pointARouterAtThisApp();
        AppDriver.onMain(() -> { KidsRouteUtil.go("action=areadata&areaid=101"); return null; });
        app.steps("wait:1000", false);
        assertEquals(WorldAreaDataActivity.class, app.foreground().getClass());
        app.steps("back;wait:500", false);
        AppDriver.onMain(() -> { KidsRouteUtil.go("action=pagedata&pageid=1&pageType=0"); return null; });
        app.steps("wait:1000", false);
        assertEquals(WorldPageDataActivity.class, app.foreground().getClass());
    }
}
