package com.jalnoren.plugin.base.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnoren.plugin.adbase.rewardvideo.RewardBridgeActivity;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host's reporter (MainApplication.getReport, plugin-base's WorldReport) sends the reward-failed popup's show and close to Sharjah. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldReportTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static boolean reported(String operation) {
        return SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> "弹窗点击".equals(e.getEventCode()) && "激励广告失败弹窗".equals(e.getParams().get("Window"))
                        && operation.equals(e.getParams().get("Operation")));
    }

    @SuppressWarnings("unchecked")
    @Test public void rewardFailPopupShowAndCloseAreReported() throws Exception {
        // The remote config's developer switch lets Sharjah points report (the stand-in fetches nothing: set as a fetch would).
        java.lang.reflect.Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        ((Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance()))
                .put("world_kids_common_config", "{\"developer\":{\"sharjahEnable\":true}}");
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        app.steps("intent:activity:" + RewardBridgeActivity.class.getName() + ";wait:1500", false);
        assertTrue(reported("激励广告失败弹窗-展示"));
        app.steps("click:close_iv;wait:1500", false);
        assertEquals(Main.class, app.foreground().getClass());
        assertTrue(reported("激励广告失败弹窗-点击关闭"));
    }
}
