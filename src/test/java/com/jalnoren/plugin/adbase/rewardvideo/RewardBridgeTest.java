package com.jalnoren.plugin.adbase.rewardvideo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnoren.resource.R;
import com.jalnoren.world.component.util.popup.core.PopupActivity;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.world.activity.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The reward page started by its intent asks RewardVideoHelper for a reward; with no fill it shows the reward-failed popup, whose retry toasts the failure (ToastUtil), and closing that ends the page. The host's reporter (MainApplication.getReport, plugin-base's WorldReport) sends the popup's show and close to Sharjah. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RewardBridgeTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    private static boolean reported(String operation) {
        return SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> "弹窗点击".equals(e.getEventCode()) && "激励广告失败弹窗".equals(e.getParams().get("Window"))
                        && operation.equals(e.getParams().get("Operation")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void rewardPageWithNoFillEndsInTheFailPopup() throws Exception {
        // The remote config's developer switch lets Sharjah points report (the stand-in fetches nothing: set as a fetch would).
        java.lang.reflect.Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        ((Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance()))
                .put("world_kids_common_config", "{\"developer\":{\"sharjahEnable\":true}}");
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        assertEquals(Main.class, app.foreground().getClass());
        app.steps("intent:activity:" + RewardBridgeActivity.class.getName() + ";wait:1500", false);
        assertEquals(PopupActivity.class, app.foreground().getClass());
        assertTrue(reported("激励广告失败弹窗-展示"));
        // The reward-failed popup (RewardFailPopup's layout) is up; closing it ends the reward page.
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "content_tv")));
        // Retry with no reward loaded toasts ad_reward_fail (ToastUtil's safe resource form); the popup stays.
        app.steps("click:confirm_layout;wait:500", false);
        assertEquals(app.foreground().getString(R.string.ad_reward_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(PopupActivity.class, app.foreground().getClass());
        app.steps("click:close_iv;wait:1500", false);
        assertEquals(Main.class, app.foreground().getClass());
        assertTrue(reported("激励广告失败弹窗-点击关闭"));
    }

    /** A failure of the switcher's pending video (its load, or its show before onShow) reaches the provider's listener. */
    @Test
    public void pendingVideoFailureReachesTheListener() {
        RewardVideoSwitcher switcher = new RewardVideoSwitcher();
        List<AdError> failed = new ArrayList<>();
        BRewardVideoListener listener = new BRewardVideoListener() {
            @Override public void onFail(AdError adError) { failed.add(adError); }
        };
        new SwitcherLoadListener(listener, switcher, switcher.getRewardVideo()).onFail(ErrorCode.getErrorCode("404"));
        assertEquals(1, failed.size());
    }
}
