package com.ralbetec.android.analysis.sharjah;

import android.content.Intent;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import org.json.JSONObject;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * After consent /Plugin_Sharjah starts the Sharjah module: the home's page view is stored in sharjah.db when the
 * settings tap leaves it, and a web page's event (browser route analysis/sharjah) is stored with its values.
 * /Plugin_Aiolos's device init (ActionData/DeviceInit) gives the device-init info the uploads wait on: at the home
 * key the stored rows go to ActionData/EventData and, the stand-in having taken them, leave the store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BBSharjahAnalysisTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homePageViewReachesTheSharjahStore() throws Exception {
        AppDriver app = new AppDriver().start().home().steps("click:setting_iv", false);
        app.until(() -> SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> Main.class.getName().equals(e.getPageName()) && e.getEventCode() == null), 10000);
        assertSame(BBSharjahAnalysis.getInstance(), BBAnalysis.getInstance().getModuleInfo("analysis_sharjah"));
        List<UserBehaviorEntry> stored = SharjahDBManager.getInstance().queryUserBehaviorEntryList();
        assertTrue(stored.stream().anyMatch(e -> Main.class.getName().equals(e.getPageName()) && e.getEventCode() == null));

        // A web page's event through the browser route bridge is stored with its code and values.
        BBRoute route = new BBRoute();
        route.handleUrl("jalnoren://analysis/sharjah?{\"eventName\":\"WebClick\",\"customMap\":\"{\\\"button\\\":\\\"play\\\"}\"}");
        assertEquals(1, new JSONObject(AppDriver.onMain(route::executeRoute)).getInt("status"));
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> "WebClick".equals(e.getEventCode()) && "play".equals(e.getParams().get("button"))));

        // Aiolos's device init answered; the home key (as the system sends it) uploads what is stored.
        app.until(() -> String.valueOf(AiolosAssistHelper.getDeviceInitInfo()).contains("standin-device-1"), 15000);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("ActionData/DeviceInit")));
        assertTrue(AiolosAssistHelper.getDeviceInitInfo().contains("standin-device-1"));
        AppDriver.onMain(() -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            return null;
        });
        app.until(() -> StandInServer.received().stream().anyMatch(p -> p.endsWith("ActionData/EventData"))
                && SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .noneMatch(e -> "WebClick".equals(e.getEventCode()) || Main.class.getName().equals(e.getPageName())), 15000);
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("ActionData/EventData")));
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .noneMatch(e -> "WebClick".equals(e.getEventCode()) || Main.class.getName().equals(e.getPageName())));
    }
}
